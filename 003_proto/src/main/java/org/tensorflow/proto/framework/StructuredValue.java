/*
 * Holds one dynamically typed value as a protobuf message with a single oneof, tracked by the pair
 * kindCase_ and kind_. The oneof carries either a scalar (double, zigzag-encoded 64-bit integer,
 * UTF-8 string, boolean, DataType enum number) or a nested message (none marker, tensor shape,
 * tensor spec, type spec, bounded tensor spec, list, tuple, dict, named tuple). Bytes come in
 * through PARSER, whose stream constructor switches on each wire tag to fill the oneof and keeps
 * unmatched fields in unknownFields; writeTo and getSerializedSize emit the active alternative
 * back under its field number. The nested Builder keeps its own oneof pair plus one lazily created
 * field builder per message alternative, and buildPartial copies whichever is current into a new
 * message. Setting any alternative replaces the previous one, and reading an alternative that is
 * not active returns its zero value or default instance rather than null.
 */
package org.tensorflow.proto.framework;

/**
 * <pre>
 * `StructuredValue` represents a dynamically typed value representing various data
 * structures that are inspired by Python data structures typically used in
 * TensorFlow functions as inputs and outputs.
 * </pre>
 *
 * Protobuf type {@code tensorflow.StructuredValue}
 */
public final class StructuredValue extends
    com.google.protobuf.GeneratedMessageV3 implements
    // @@protoc_insertion_point(message_implements:tensorflow.StructuredValue)
    StructuredValueOrBuilder {
private static final long serialVersionUID = 0L;
  // Use StructuredValue.newBuilder() to construct.
  private StructuredValue(com.google.protobuf.GeneratedMessageV3.Builder<?> builder) {
    // Called only from Builder.buildPartial, which assigns kind_ and kindCase_ on the new instance
    // right after this returns, so the oneof is not filled in until then.
    super(builder);
  }
  /**
   * Leaves kindCase_ at 0 and kind_ null, the KIND_NOT_SET state that DEFAULT_INSTANCE keeps and
   * that the stream constructor starts from before reading tags.
   */
  private StructuredValue() {
  }

  /**
   * Supplies the protobuf runtime with a fresh empty message; the parameter only gives this
   * override its distinct signature and is ignored.
   */
  @java.lang.Override
  @SuppressWarnings({"unused"})
  protected java.lang.Object newInstance(
      UnusedPrivateParameter unused) {
    return new StructuredValue();
  }

  /**
   * Returns the fields the stream constructor could not match to a known tag; writeTo appends them
   * after the oneof, so they survive a parse and re-serialize round trip.
   */
  @java.lang.Override
  public final com.google.protobuf.UnknownFieldSet
  getUnknownFields() {
    return this.unknownFields;
  }
  /**
   * Reads tags until tag 0 or an end-group tag. Each tag is the field number shifted left three
   * bits OR'd with the wire type; for example 89 is 11<<3|1 (a fixed 64-bit double) and 410 is
   * 51<<3|2 (length-delimited). Every recognized case overwrites kindCase_ and kind_, so when
   * several alternatives appear in one stream, only the last survives.
   */
  private StructuredValue(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    this();
    // A null registry is rejected before any bytes are consumed, instead of failing later inside
    // readMessage at the first nested field.
    if (extensionRegistry == null) {
      throw new NullPointerException();
    }
    // Unmatched fields collect in this local builder and are attached to the message only in the
    // finally block, whether parsing succeeds or not.
    com.google.protobuf.UnknownFieldSet.Builder unknownFields =
        com.google.protobuf.UnknownFieldSet.newBuilder();
    try {
      boolean done = false;
      while (!done) {
        // readTag returns 0 at the end of the input or at a length limit pushed by an enclosing
        // message; the case below takes that as the end of this message.
        int tag = input.readTag();
        switch (tag) {
          case 0:
            done = true;
            break;
          // Field 1, length-delimited. If a none value was already read earlier in this stream,
          // the new bytes are merged into it rather than replacing it, following the protobuf rule
          // that repeated occurrences of a singular message field merge.
          case 10: {
            NoneValue.Builder subBuilder = null;
            if (kindCase_ == 1) {
              subBuilder = ((NoneValue) kind_).toBuilder();
            }
            kind_ =
                input.readMessage(NoneValue.parser(), extensionRegistry);
            // subBuilder is non-null only when the previous alternative was this same field, so
            // the fresh parse is folded into the earlier one and buildPartial produces the
            // combined message.
            if (subBuilder != null) {
              subBuilder.mergeFrom((NoneValue) kind_);
              kind_ = subBuilder.buildPartial();
            }
            kindCase_ = 1;
            break;
          }
          // Field 11 with wire type 1: eight little-endian bytes decoded as a double and boxed
          // into kind_. A later occurrence simply overwrites it, since scalars do not merge.
          case 89: {
            kindCase_ = 11;
            kind_ = input.readDouble();
            break;
          }
          // Field 12 with varint wire type: readSInt64 undoes zigzag encoding, so a wire varint of
          // 1 yields -1, 2 yields 1, and 3 yields -2.
          case 96: {
            kindCase_ = 12;
            kind_ = input.readSInt64();
            break;
          }
          // readStringRequireUtf8 throws InvalidProtocolBufferException on bytes that are not
          // valid UTF-8, so a string read here is stored as a java String, never a ByteString.
          case 106: {
            java.lang.String s = input.readStringRequireUtf8();
            kindCase_ = 13;
            kind_ = s;
            break;
          }
          // Field 14, varint: readBool treats any nonzero varint as true.
          case 112: {
            kindCase_ = 14;
            kind_ = input.readBool();
            break;
          }
          // Field 31 is tag 250, which is at least 128 and so takes two varint bytes on the wire.
          // A repeated tensor shape merges into the earlier one exactly as the none value does.
          case 250: {
            org.tensorflow.proto.framework.TensorShapeProto.Builder subBuilder = null;
            if (kindCase_ == 31) {
              subBuilder = ((org.tensorflow.proto.framework.TensorShapeProto) kind_).toBuilder();
            }
            kind_ =
                input.readMessage(org.tensorflow.proto.framework.TensorShapeProto.parser(), extensionRegistry);
            if (subBuilder != null) {
              subBuilder.mergeFrom((org.tensorflow.proto.framework.TensorShapeProto) kind_);
              kind_ = subBuilder.buildPartial();
            }
            kindCase_ = 31;
            break;
          }
          // Field 32 stores the raw enum number without checking it against DataType, so numbers
          // this build does not know are kept and written back unchanged by writeTo.
          case 256: {
            int rawValue = input.readEnum();
            kindCase_ = 32;
            kind_ = rawValue;
            break;
          }
          // Field 33 (tag 264|2). If kindCase_ is still 33 from an earlier occurrence, the two
          // tensor specs merge; if another alternative was read in between, subBuilder stays null
          // and this one replaces it.
          case 266: {
            org.tensorflow.proto.framework.TensorSpecProto.Builder subBuilder = null;
            if (kindCase_ == 33) {
              subBuilder = ((org.tensorflow.proto.framework.TensorSpecProto) kind_).toBuilder();
            }
            kind_ =
                input.readMessage(org.tensorflow.proto.framework.TensorSpecProto.parser(), extensionRegistry);
            if (subBuilder != null) {
              subBuilder.mergeFrom((org.tensorflow.proto.framework.TensorSpecProto) kind_);
              kind_ = subBuilder.buildPartial();
            }
            kindCase_ = 33;
            break;
          }
          // Field 34 (tag 272|2), type spec, with the same merge-on-repeat rule as the other
          // message alternatives.
          case 274: {
            org.tensorflow.proto.framework.TypeSpecProto.Builder subBuilder = null;
            if (kindCase_ == 34) {
              subBuilder = ((org.tensorflow.proto.framework.TypeSpecProto) kind_).toBuilder();
            }
            kind_ =
                input.readMessage(org.tensorflow.proto.framework.TypeSpecProto.parser(), extensionRegistry);
            if (subBuilder != null) {
              subBuilder.mergeFrom((org.tensorflow.proto.framework.TypeSpecProto) kind_);
              kind_ = subBuilder.buildPartial();
            }
            kindCase_ = 34;
            break;
          }
          // Field 35 (tag 280|2), bounded tensor spec; only a directly preceding occurrence of
          // field 35 with kindCase_ still 35 triggers the merge.
          case 282: {
            org.tensorflow.proto.framework.BoundedTensorSpecProto.Builder subBuilder = null;
            if (kindCase_ == 35) {
              subBuilder = ((org.tensorflow.proto.framework.BoundedTensorSpecProto) kind_).toBuilder();
            }
            kind_ =
                input.readMessage(org.tensorflow.proto.framework.BoundedTensorSpecProto.parser(), extensionRegistry);
            if (subBuilder != null) {
              subBuilder.mergeFrom((org.tensorflow.proto.framework.BoundedTensorSpecProto) kind_);
              kind_ = subBuilder.buildPartial();
            }
            kindCase_ = 35;
            break;
          }
          // Field 51 (tag 408|2). For a stream holding list, then tuple, then list, the tuple
          // replaces the first list and the second list replaces the tuple, so only the last list
          // remains and nothing is merged.
          case 410: {
            ListValue.Builder subBuilder = null;
            if (kindCase_ == 51) {
              subBuilder = ((ListValue) kind_).toBuilder();
            }
            kind_ =
                input.readMessage(ListValue.parser(), extensionRegistry);
            if (subBuilder != null) {
              subBuilder.mergeFrom((ListValue) kind_);
              kind_ = subBuilder.buildPartial();
            }
            kindCase_ = 51;
            break;
          }
          // Field 52 (tag 416|2), tuple, merged with an earlier tuple only when kindCase_ is
          // already 52.
          case 418: {
            TupleValue.Builder subBuilder = null;
            if (kindCase_ == 52) {
              subBuilder = ((TupleValue) kind_).toBuilder();
            }
            kind_ =
                input.readMessage(TupleValue.parser(), extensionRegistry);
            if (subBuilder != null) {
              subBuilder.mergeFrom((TupleValue) kind_);
              kind_ = subBuilder.buildPartial();
            }
            kindCase_ = 52;
            break;
          }
          // Field 53 (tag 424|2), dict, with the same rule: merge with a preceding dict, otherwise
          // replace whatever alternative was held.
          case 426: {
            DictValue.Builder subBuilder = null;
            if (kindCase_ == 53) {
              subBuilder = ((DictValue) kind_).toBuilder();
            }
            kind_ =
                input.readMessage(DictValue.parser(), extensionRegistry);
            if (subBuilder != null) {
              subBuilder.mergeFrom((DictValue) kind_);
              kind_ = subBuilder.buildPartial();
            }
            kindCase_ = 53;
            break;
          }
          // Field 54 (tag 432|2), named tuple, the last alternative of the oneof.
          case 434: {
            NamedTupleValue.Builder subBuilder = null;
            if (kindCase_ == 54) {
              subBuilder = ((NamedTupleValue) kind_).toBuilder();
            }
            kind_ =
                input.readMessage(NamedTupleValue.parser(), extensionRegistry);
            if (subBuilder != null) {
              subBuilder.mergeFrom((NamedTupleValue) kind_);
              kind_ = subBuilder.buildPartial();
            }
            kindCase_ = 54;
            break;
          }
          // parseUnknownField stores the field in unknownFields and returns true, or returns false
          // on an end-group tag, which ends this message just like tag 0.
          default: {
            if (!parseUnknownField(input, unknownFields,
                                   extensionRegistry, tag)) {
              done = true;
            }
            break;
          }
        }
      }
    } catch (com.google.protobuf.InvalidProtocolBufferException e) {
      // On malformed input, the partly filled instance rides along on the exception, so
      // Builder.mergeFrom can still merge whatever was read before the error.
      throw e.setUnfinishedMessage(this);
    } catch (java.io.IOException e) {
      // Any other I/O error is wrapped, so this constructor only throws
      // InvalidProtocolBufferException, again carrying the partial message.
      throw new com.google.protobuf.InvalidProtocolBufferException(
          e).setUnfinishedMessage(this);
    } finally {
      // Runs on success and on failure alike, so a partial message handed out through the
      // exception already has its unknown fields attached.
      this.unknownFields = unknownFields.build();
      makeExtensionsImmutable();
    }
  }
  /**
   * Static schema descriptor held by StructProtos; hashCode folds its hash in, so equal-looking
   * values of different message types hash apart.
   */
  public static final com.google.protobuf.Descriptors.Descriptor
      getDescriptor() {
    return org.tensorflow.proto.framework.StructProtos.internal_static_tensorflow_StructuredValue_descriptor;
  }

  @java.lang.Override
  protected FieldAccessorTable
      internalGetFieldAccessorTable() {
    // Reflection-based access (setField, clearOneof and the like) looks fields up in this table,
    // which is bound to this class and its Builder on first use.
    return org.tensorflow.proto.framework.StructProtos.internal_static_tensorflow_StructuredValue_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            org.tensorflow.proto.framework.StructuredValue.class, org.tensorflow.proto.framework.StructuredValue.Builder.class);
  }

  /**
   * Field number of the active oneof alternative, or 0 when none is set. Every accessor checks it
   * before casting kind_, so the two must always change together.
   */
  private int kindCase_ = 0;
  /**
   * Holds the value selected by kindCase_: a boxed Double, Long, Boolean or Integer (the enum
   * number), a String or ByteString for field 13, or the nested message; null when nothing is set.
   */
  private java.lang.Object kind_;
  /**
   * Names each oneof alternative by its field number so callers can switch on the active case;
   * KIND_NOT_SET stands for 0.
   */
  public enum KindCase
      implements com.google.protobuf.Internal.EnumLite {
    NONE_VALUE(1),
    FLOAT64_VALUE(11),
    INT64_VALUE(12),
    STRING_VALUE(13),
    BOOL_VALUE(14),
    TENSOR_SHAPE_VALUE(31),
    TENSOR_DTYPE_VALUE(32),
    TENSOR_SPEC_VALUE(33),
    TYPE_SPEC_VALUE(34),
    BOUNDED_TENSOR_SPEC_VALUE(35),
    LIST_VALUE(51),
    TUPLE_VALUE(52),
    DICT_VALUE(53),
    NAMED_TUPLE_VALUE(54),
    KIND_NOT_SET(0);
    private final int value;
    private KindCase(int value) {
      this.value = value;
    }
    /**
     * @param value The number of the enum to look for.
     * @return The enum associated with the given number.
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @java.lang.Deprecated
    public static KindCase valueOf(int value) {
      // Same lookup as forNumber, including a null result for unmapped numbers.
      return forNumber(value);
    }

    /**
     * Returns null for any number that is neither 0 nor one of the fourteen field numbers; for
     * example forNumber(2) gives null, while forNumber(0) gives KIND_NOT_SET.
     */
    public static KindCase forNumber(int value) {
      switch (value) {
        case 1: return NONE_VALUE;
        case 11: return FLOAT64_VALUE;
        case 12: return INT64_VALUE;
        case 13: return STRING_VALUE;
        case 14: return BOOL_VALUE;
        case 31: return TENSOR_SHAPE_VALUE;
        case 32: return TENSOR_DTYPE_VALUE;
        case 33: return TENSOR_SPEC_VALUE;
        case 34: return TYPE_SPEC_VALUE;
        case 35: return BOUNDED_TENSOR_SPEC_VALUE;
        case 51: return LIST_VALUE;
        case 52: return TUPLE_VALUE;
        case 53: return DICT_VALUE;
        case 54: return NAMED_TUPLE_VALUE;
        case 0: return KIND_NOT_SET;
        default: return null;
      }
    }
    public int getNumber() {
      return this.value;
    }
  };

  public KindCase
  getKindCase() {
    // Converts the stored number through forNumber; equals and Builder.mergeFrom both branch on
    // the enum this returns.
    return KindCase.forNumber(
        kindCase_);
  }

  /**
   * Each field number doubles as the kindCase_ value for its alternative and is mixed into
   * hashCode, so changing one changes both the wire format and the hash values.
   */
  public static final int NONE_VALUE_FIELD_NUMBER = 1;
  /**
   * <pre>
   * Represents None.
   * </pre>
   *
   * <code>.tensorflow.NoneValue none_value = 1;</code>
   */
  public boolean hasNoneValue() {
    // Presence is decided by kindCase_ alone, so a none value that equals its default instance
    // still counts as present.
    return kindCase_ == 1;
  }
  /**
   * <pre>
   * Represents None.
   * </pre>
   *
   * <code>.tensorflow.NoneValue none_value = 1;</code>
   */
  public org.tensorflow.proto.framework.NoneValue getNoneValue() {
    // Falls back to the shared NoneValue default instance rather than null when another
    // alternative, or none at all, is active.
    if (kindCase_ == 1) {
       return (org.tensorflow.proto.framework.NoneValue) kind_;
    }
    return org.tensorflow.proto.framework.NoneValue.getDefaultInstance();
  }
  /**
   * <pre>
   * Represents None.
   * </pre>
   *
   * <code>.tensorflow.NoneValue none_value = 1;</code>
   */
  public org.tensorflow.proto.framework.NoneValueOrBuilder getNoneValueOrBuilder() {
    // A built message has no field builder, so the OrBuilder view is the stored message itself.
    if (kindCase_ == 1) {
       return (org.tensorflow.proto.framework.NoneValue) kind_;
    }
    return org.tensorflow.proto.framework.NoneValue.getDefaultInstance();
  }

  public static final int FLOAT64_VALUE_FIELD_NUMBER = 11;
  /**
   * <pre>
   * Represents a double value.
   * </pre>
   *
   * <code>double float64_value = 11;</code>
   */
  public double getFloat64Value() {
    // Unboxes the stored Double. When another alternative is active the result is 0.0, which
    // cannot be told apart from an explicitly set 0.0 without checking getKindCase or relying on
    // equals, which compares the case first.
    if (kindCase_ == 11) {
      return (java.lang.Double) kind_;
    }
    return 0D;
  }

  public static final int INT64_VALUE_FIELD_NUMBER = 12;
  /**
   * <pre>
   * Represents integer value.
   * </pre>
   *
   * <code>sint64 int64_value = 12;</code>
   */
  public long getInt64Value() {
    // Same pattern for the long: 0L when field 12 is not active.
    if (kindCase_ == 12) {
      return (java.lang.Long) kind_;
    }
    return 0L;
  }

  public static final int STRING_VALUE_FIELD_NUMBER = 13;
  /**
   * <pre>
   * Represents string value.
   * </pre>
   *
   * <code>string string_value = 13;</code>
   */
  public java.lang.String getStringValue() {
    // kind_ may hold a String (from parsing) or a ByteString (from a builder that had
    // setStringValueBytes); a ByteString is decoded once and the String written back into kind_,
    // so later calls skip decoding.
    java.lang.Object ref = "";
    if (kindCase_ == 13) {
      ref = kind_;
    }
    if (ref instanceof java.lang.String) {
      return (java.lang.String) ref;
    } else {
      com.google.protobuf.ByteString bs = 
          (com.google.protobuf.ByteString) ref;
      java.lang.String s = bs.toStringUtf8();
      // The write-back is guarded so a message whose active alternative is not the string never
      // has kind_ replaced by the fallback result.
      if (kindCase_ == 13) {
        kind_ = s;
      }
      return s;
    }
  }
  /**
   * <pre>
   * Represents string value.
   * </pre>
   *
   * <code>string string_value = 13;</code>
   */
  public com.google.protobuf.ByteString
      getStringValueBytes() {
    // Mirror of getStringValue: a String is UTF-8 encoded and the resulting ByteString cached in
    // kind_, so repeated calls return the same bytes without re-encoding; for example "é" becomes
    // two bytes.
    java.lang.Object ref = "";
    if (kindCase_ == 13) {
      ref = kind_;
    }
    if (ref instanceof java.lang.String) {
      com.google.protobuf.ByteString b = 
          com.google.protobuf.ByteString.copyFromUtf8(
              (java.lang.String) ref);
      if (kindCase_ == 13) {
        kind_ = b;
      }
      return b;
    } else {
      // Reached only when field 13 is active and already held as bytes; when another alternative
      // is active, ref is the String fallback, so the first branch handles it and the guard leaves
      // kind_ untouched.
      return (com.google.protobuf.ByteString) ref;
    }
  }

  public static final int BOOL_VALUE_FIELD_NUMBER = 14;
  /**
   * <pre>
   * Represents boolean value.
   * </pre>
   *
   * <code>bool bool_value = 14;</code>
   */
  public boolean getBoolValue() {
    // false when field 14 is not active, indistinguishable from an explicit false without checking
    // the case.
    if (kindCase_ == 14) {
      return (java.lang.Boolean) kind_;
    }
    return false;
  }

  public static final int TENSOR_SHAPE_VALUE_FIELD_NUMBER = 31;
  /**
   * <pre>
   * Represents a TensorShape.
   * </pre>
   *
   * <code>.tensorflow.TensorShapeProto tensor_shape_value = 31;</code>
   */
  public boolean hasTensorShapeValue() {
    // Only the message alternatives have has-methods; for scalars, getKindCase is the only way to
    // tell set from unset.
    return kindCase_ == 31;
  }
  /**
   * <pre>
   * Represents a TensorShape.
   * </pre>
   *
   * <code>.tensorflow.TensorShapeProto tensor_shape_value = 31;</code>
   */
  public org.tensorflow.proto.framework.TensorShapeProto getTensorShapeValue() {
    // Returns the stored TensorShapeProto or its default instance; never null.
    if (kindCase_ == 31) {
       return (org.tensorflow.proto.framework.TensorShapeProto) kind_;
    }
    return org.tensorflow.proto.framework.TensorShapeProto.getDefaultInstance();
  }
  /**
   * <pre>
   * Represents a TensorShape.
   * </pre>
   *
   * <code>.tensorflow.TensorShapeProto tensor_shape_value = 31;</code>
   */
  public org.tensorflow.proto.framework.TensorShapeProtoOrBuilder getTensorShapeValueOrBuilder() {
    if (kindCase_ == 31) {
       return (org.tensorflow.proto.framework.TensorShapeProto) kind_;
    }
    return org.tensorflow.proto.framework.TensorShapeProto.getDefaultInstance();
  }

  public static final int TENSOR_DTYPE_VALUE_FIELD_NUMBER = 32;
  /**
   * <pre>
   * Represents an enum value for dtype.
   * </pre>
   *
   * <code>.tensorflow.DataType tensor_dtype_value = 32;</code>
   */
  public int getTensorDtypeValueValue() {
    // Returns the raw enum number as stored, including numbers DataType does not define; equals
    // and hashCode use this raw form, not the enum.
    if (kindCase_ == 32) {
      return (java.lang.Integer) kind_;
    }
    return 0;
  }
  /**
   * <pre>
   * Represents an enum value for dtype.
   * </pre>
   *
   * <code>.tensorflow.DataType tensor_dtype_value = 32;</code>
   */
  public org.tensorflow.proto.framework.DataType getTensorDtypeValue() {
    // Three outcomes: an inactive alternative gives DT_INVALID, a number the int valueOf cannot
    // map (it returns null) gives UNRECOGNIZED, and anything else gives the matching constant.
    if (kindCase_ == 32) {
      @SuppressWarnings("deprecation")
      org.tensorflow.proto.framework.DataType result = org.tensorflow.proto.framework.DataType.valueOf((java.lang.Integer) kind_);
      return result == null ? org.tensorflow.proto.framework.DataType.UNRECOGNIZED : result;
    }
    return org.tensorflow.proto.framework.DataType.DT_INVALID;
  }

  public static final int TENSOR_SPEC_VALUE_FIELD_NUMBER = 33;
  /**
   * <pre>
   * Represents a value for tf.TensorSpec.
   * </pre>
   *
   * <code>.tensorflow.TensorSpecProto tensor_spec_value = 33;</code>
   */
  public boolean hasTensorSpecValue() {
    // Presence check for the tensor spec alternative, decided by kindCase_ only.
    return kindCase_ == 33;
  }
  /**
   * <pre>
   * Represents a value for tf.TensorSpec.
   * </pre>
   *
   * <code>.tensorflow.TensorSpecProto tensor_spec_value = 33;</code>
   */
  public org.tensorflow.proto.framework.TensorSpecProto getTensorSpecValue() {
    // Casting is guarded by the case check, so a message holding another alternative returns the
    // TensorSpecProto default instance instead of throwing ClassCastException.
    if (kindCase_ == 33) {
       return (org.tensorflow.proto.framework.TensorSpecProto) kind_;
    }
    return org.tensorflow.proto.framework.TensorSpecProto.getDefaultInstance();
  }
  /**
   * <pre>
   * Represents a value for tf.TensorSpec.
   * </pre>
   *
   * <code>.tensorflow.TensorSpecProto tensor_spec_value = 33;</code>
   */
  public org.tensorflow.proto.framework.TensorSpecProtoOrBuilder getTensorSpecValueOrBuilder() {
    if (kindCase_ == 33) {
       return (org.tensorflow.proto.framework.TensorSpecProto) kind_;
    }
    return org.tensorflow.proto.framework.TensorSpecProto.getDefaultInstance();
  }

  public static final int TYPE_SPEC_VALUE_FIELD_NUMBER = 34;
  /**
   * <pre>
   * Represents a value for tf.TypeSpec.
   * </pre>
   *
   * <code>.tensorflow.TypeSpecProto type_spec_value = 34;</code>
   */
  public boolean hasTypeSpecValue() {
    // true only while field 34 is the active alternative.
    return kindCase_ == 34;
  }
  /**
   * <pre>
   * Represents a value for tf.TypeSpec.
   * </pre>
   *
   * <code>.tensorflow.TypeSpecProto type_spec_value = 34;</code>
   */
  public org.tensorflow.proto.framework.TypeSpecProto getTypeSpecValue() {
    // Returns the type spec, or the TypeSpecProto default instance when another alternative is
    // active.
    if (kindCase_ == 34) {
       return (org.tensorflow.proto.framework.TypeSpecProto) kind_;
    }
    return org.tensorflow.proto.framework.TypeSpecProto.getDefaultInstance();
  }
  /**
   * <pre>
   * Represents a value for tf.TypeSpec.
   * </pre>
   *
   * <code>.tensorflow.TypeSpecProto type_spec_value = 34;</code>
   */
  public org.tensorflow.proto.framework.TypeSpecProtoOrBuilder getTypeSpecValueOrBuilder() {
    if (kindCase_ == 34) {
       return (org.tensorflow.proto.framework.TypeSpecProto) kind_;
    }
    return org.tensorflow.proto.framework.TypeSpecProto.getDefaultInstance();
  }

  public static final int BOUNDED_TENSOR_SPEC_VALUE_FIELD_NUMBER = 35;
  /**
   * <pre>
   * Represents a value for tf.BoundedTensorSpec.
   * </pre>
   *
   * <code>.tensorflow.BoundedTensorSpecProto bounded_tensor_spec_value = 35;</code>
   */
  public boolean hasBoundedTensorSpecValue() {
    // true only while field 35 is the active alternative.
    return kindCase_ == 35;
  }
  /**
   * <pre>
   * Represents a value for tf.BoundedTensorSpec.
   * </pre>
   *
   * <code>.tensorflow.BoundedTensorSpecProto bounded_tensor_spec_value = 35;</code>
   */
  public org.tensorflow.proto.framework.BoundedTensorSpecProto getBoundedTensorSpecValue() {
    // Returns the bounded tensor spec, or its default instance when not active.
    if (kindCase_ == 35) {
       return (org.tensorflow.proto.framework.BoundedTensorSpecProto) kind_;
    }
    return org.tensorflow.proto.framework.BoundedTensorSpecProto.getDefaultInstance();
  }
  /**
   * <pre>
   * Represents a value for tf.BoundedTensorSpec.
   * </pre>
   *
   * <code>.tensorflow.BoundedTensorSpecProto bounded_tensor_spec_value = 35;</code>
   */
  public org.tensorflow.proto.framework.BoundedTensorSpecProtoOrBuilder getBoundedTensorSpecValueOrBuilder() {
    if (kindCase_ == 35) {
       return (org.tensorflow.proto.framework.BoundedTensorSpecProto) kind_;
    }
    return org.tensorflow.proto.framework.BoundedTensorSpecProto.getDefaultInstance();
  }

  public static final int LIST_VALUE_FIELD_NUMBER = 51;
  /**
   * <pre>
   * Represents a list of `Value`.
   * </pre>
   *
   * <code>.tensorflow.ListValue list_value = 51;</code>
   */
  public boolean hasListValue() {
    // true only while the list alternative is active; an empty list still counts as present.
    return kindCase_ == 51;
  }
  /**
   * <pre>
   * Represents a list of `Value`.
   * </pre>
   *
   * <code>.tensorflow.ListValue list_value = 51;</code>
   */
  public ListValue getListValue() {
    // Returns the list, or the ListValue default instance when another alternative is active.
    if (kindCase_ == 51) {
       return (ListValue) kind_;
    }
    return ListValue.getDefaultInstance();
  }
  /**
   * <pre>
   * Represents a list of `Value`.
   * </pre>
   *
   * <code>.tensorflow.ListValue list_value = 51;</code>
   */
  public ListValueOrBuilder getListValueOrBuilder() {
    if (kindCase_ == 51) {
       return (ListValue) kind_;
    }
    return ListValue.getDefaultInstance();
  }

  public static final int TUPLE_VALUE_FIELD_NUMBER = 52;
  /**
   * <pre>
   * Represents a tuple of `Value`.
   * </pre>
   *
   * <code>.tensorflow.TupleValue tuple_value = 52;</code>
   */
  public boolean hasTupleValue() {
    // true only while field 52 is active.
    return kindCase_ == 52;
  }
  /**
   * <pre>
   * Represents a tuple of `Value`.
   * </pre>
   *
   * <code>.tensorflow.TupleValue tuple_value = 52;</code>
   */
  public TupleValue getTupleValue() {
    // Returns the tuple, or the TupleValue default instance.
    if (kindCase_ == 52) {
       return (TupleValue) kind_;
    }
    return TupleValue.getDefaultInstance();
  }
  /**
   * <pre>
   * Represents a tuple of `Value`.
   * </pre>
   *
   * <code>.tensorflow.TupleValue tuple_value = 52;</code>
   */
  public TupleValueOrBuilder getTupleValueOrBuilder() {
    if (kindCase_ == 52) {
       return (TupleValue) kind_;
    }
    return TupleValue.getDefaultInstance();
  }

  public static final int DICT_VALUE_FIELD_NUMBER = 53;
  /**
   * <pre>
   * Represents a dict `Value`.
   * </pre>
   *
   * <code>.tensorflow.DictValue dict_value = 53;</code>
   */
  public boolean hasDictValue() {
    // true only while field 53 is active.
    return kindCase_ == 53;
  }
  /**
   * <pre>
   * Represents a dict `Value`.
   * </pre>
   *
   * <code>.tensorflow.DictValue dict_value = 53;</code>
   */
  public DictValue getDictValue() {
    // Returns the dict, or the DictValue default instance.
    if (kindCase_ == 53) {
       return (DictValue) kind_;
    }
    return DictValue.getDefaultInstance();
  }
  /**
   * <pre>
   * Represents a dict `Value`.
   * </pre>
   *
   * <code>.tensorflow.DictValue dict_value = 53;</code>
   */
  public DictValueOrBuilder getDictValueOrBuilder() {
    if (kindCase_ == 53) {
       return (DictValue) kind_;
    }
    return DictValue.getDefaultInstance();
  }

  public static final int NAMED_TUPLE_VALUE_FIELD_NUMBER = 54;
  /**
   * <pre>
   * Represents Python's namedtuple.
   * </pre>
   *
   * <code>.tensorflow.NamedTupleValue named_tuple_value = 54;</code>
   */
  public boolean hasNamedTupleValue() {
    // true only while field 54 is active.
    return kindCase_ == 54;
  }
  /**
   * <pre>
   * Represents Python's namedtuple.
   * </pre>
   *
   * <code>.tensorflow.NamedTupleValue named_tuple_value = 54;</code>
   */
  public NamedTupleValue getNamedTupleValue() {
    // Returns the named tuple, or the NamedTupleValue default instance.
    if (kindCase_ == 54) {
       return (NamedTupleValue) kind_;
    }
    return NamedTupleValue.getDefaultInstance();
  }
  /**
   * <pre>
   * Represents Python's namedtuple.
   * </pre>
   *
   * <code>.tensorflow.NamedTupleValue named_tuple_value = 54;</code>
   */
  public NamedTupleValueOrBuilder getNamedTupleValueOrBuilder() {
    if (kindCase_ == 54) {
       return (NamedTupleValue) kind_;
    }
    return NamedTupleValue.getDefaultInstance();
  }

  /**
   * -1 means not yet computed, 1 true, 0 false; isInitialized only ever stores 1 here.
   */
  private byte memoizedIsInitialized = -1;
  @java.lang.Override
  public final boolean isInitialized() {
    // No required fields are checked and nested messages are not inspected, so the first call
    // caches 1 and every call returns true.
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    memoizedIsInitialized = 1;
    return true;
  }

  @java.lang.Override
  public void writeTo(com.google.protobuf.CodedOutputStream output)
                      throws java.io.IOException {
    // At most one of these guarded writes runs because kindCase_ holds a single number; nothing is
    // written for the oneof when it is 0.
    if (kindCase_ == 1) {
      output.writeMessage(1, (org.tensorflow.proto.framework.NoneValue) kind_);
    }
    if (kindCase_ == 11) {
      output.writeDouble(
          11, (double)((java.lang.Double) kind_));
    }
    if (kindCase_ == 12) {
      output.writeSInt64(
          12, (long)((java.lang.Long) kind_));
    }
    if (kindCase_ == 13) {
      // writeString accepts kind_ as either a String or a ByteString, so no conversion is needed
      // before writing.
      com.google.protobuf.GeneratedMessageV3.writeString(output, 13, kind_);
    }
    if (kindCase_ == 14) {
      output.writeBool(
          14, (boolean)((java.lang.Boolean) kind_));
    }
    if (kindCase_ == 31) {
      output.writeMessage(31, (org.tensorflow.proto.framework.TensorShapeProto) kind_);
    }
    if (kindCase_ == 32) {
      // The raw int is written, preserving dtype numbers that DataType does not map.
      output.writeEnum(32, ((java.lang.Integer) kind_));
    }
    if (kindCase_ == 33) {
      output.writeMessage(33, (org.tensorflow.proto.framework.TensorSpecProto) kind_);
    }
    if (kindCase_ == 34) {
      output.writeMessage(34, (org.tensorflow.proto.framework.TypeSpecProto) kind_);
    }
    if (kindCase_ == 35) {
      output.writeMessage(35, (org.tensorflow.proto.framework.BoundedTensorSpecProto) kind_);
    }
    if (kindCase_ == 51) {
      output.writeMessage(51, (ListValue) kind_);
    }
    if (kindCase_ == 52) {
      output.writeMessage(52, (TupleValue) kind_);
    }
    if (kindCase_ == 53) {
      output.writeMessage(53, (DictValue) kind_);
    }
    if (kindCase_ == 54) {
      output.writeMessage(54, (NamedTupleValue) kind_);
    }
    // Unknown fields come after the oneof, so a re-serialized message keeps fields this class did
    // not recognize.
    unknownFields.writeTo(output);
  }

  @java.lang.Override
  public int getSerializedSize() {
    // Cached in memoizedSize, which is -1 until the first call. The fields are not reassigned
    // after construction, and the string cache swaps only between equal-length forms, so the
    // cached size stays valid.
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    if (kindCase_ == 1) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(1, (org.tensorflow.proto.framework.NoneValue) kind_);
    }
    // For example, a float64_value message with no unknown fields is 9 bytes: the one-byte tag 89
    // plus eight data bytes.
    if (kindCase_ == 11) {
      size += com.google.protobuf.CodedOutputStream
        .computeDoubleSize(
            11, (double)((java.lang.Double) kind_));
    }
    // -1 zigzags to 1, so int64_value = -1 takes 2 bytes (tag 96 plus one varint byte), where
    // plain int64 encoding would need 11.
    if (kindCase_ == 12) {
      size += com.google.protobuf.CodedOutputStream
        .computeSInt64Size(
            12, (long)((java.lang.Long) kind_));
    }
    if (kindCase_ == 13) {
      // computeStringSize measures a String by its UTF-8 length or a ByteString by its size, so it
      // gives the same answer for either form held in kind_.
      size += com.google.protobuf.GeneratedMessageV3.computeStringSize(13, kind_);
    }
    // A bool is always 2 bytes here: tag 112 and one varint byte.
    if (kindCase_ == 14) {
      size += com.google.protobuf.CodedOutputStream
        .computeBoolSize(
            14, (boolean)((java.lang.Boolean) kind_));
    }
    // Tag 250 takes two bytes, so a tensor shape costs two tag bytes plus the length varint plus
    // the nested message's own size.
    if (kindCase_ == 31) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(31, (org.tensorflow.proto.framework.TensorShapeProto) kind_);
    }
    if (kindCase_ == 32) {
      size += com.google.protobuf.CodedOutputStream
        .computeEnumSize(32, ((java.lang.Integer) kind_));
    }
    if (kindCase_ == 33) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(33, (org.tensorflow.proto.framework.TensorSpecProto) kind_);
    }
    if (kindCase_ == 34) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(34, (org.tensorflow.proto.framework.TypeSpecProto) kind_);
    }
    if (kindCase_ == 35) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(35, (org.tensorflow.proto.framework.BoundedTensorSpecProto) kind_);
    }
    if (kindCase_ == 51) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(51, (ListValue) kind_);
    }
    if (kindCase_ == 52) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(52, (TupleValue) kind_);
    }
    if (kindCase_ == 53) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(53, (DictValue) kind_);
    }
    if (kindCase_ == 54) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(54, (NamedTupleValue) kind_);
    }
    // Unknown fields add their own size, matching writeTo, which emits them last.
    size += unknownFields.getSerializedSize();
    memoizedSize = size;
    return size;
  }

  @java.lang.Override
  public boolean equals(final java.lang.Object obj) {
    // Identity short-circuit before any field comparison.
    if (obj == this) {
     return true;
    }
    // Objects of another type go to the superclass comparison instead of returning false outright.
    if (!(obj instanceof org.tensorflow.proto.framework.StructuredValue)) {
      return super.equals(obj);
    }
    org.tensorflow.proto.framework.StructuredValue other = (org.tensorflow.proto.framework.StructuredValue) obj;

    // Comparing the case first makes a float64 0.0 and an int64 0 unequal even though both read as
    // zero.
    if (!getKindCase().equals(other.getKindCase())) return false;
    switch (kindCase_) {
      case 1:
        if (!getNoneValue()
            .equals(other.getNoneValue())) return false;
        break;
      case 11:
        // Doubles are compared by bit pattern, so two NaN values with the same bits are equal and
        // 0.0 differs from -0.0, consistent with hashCode.
        if (java.lang.Double.doubleToLongBits(getFloat64Value())
            != java.lang.Double.doubleToLongBits(
                other.getFloat64Value())) return false;
        break;
      case 12:
        if (getInt64Value()
            != other.getInt64Value()) return false;
        break;
      case 13:
        // getStringValue decodes bytes when needed, so a value held as a ByteString equals the
        // same text held as a String.
        if (!getStringValue()
            .equals(other.getStringValue())) return false;
        break;
      case 14:
        if (getBoolValue()
            != other.getBoolValue()) return false;
        break;
      case 31:
        if (!getTensorShapeValue()
            .equals(other.getTensorShapeValue())) return false;
        break;
      case 32:
        // Raw numbers are compared, so two different unrecognized dtype numbers are unequal even
        // though both report UNRECOGNIZED.
        if (getTensorDtypeValueValue()
            != other.getTensorDtypeValueValue()) return false;
        break;
      case 33:
        if (!getTensorSpecValue()
            .equals(other.getTensorSpecValue())) return false;
        break;
      case 34:
        if (!getTypeSpecValue()
            .equals(other.getTypeSpecValue())) return false;
        break;
      case 35:
        if (!getBoundedTensorSpecValue()
            .equals(other.getBoundedTensorSpecValue())) return false;
        break;
      case 51:
        if (!getListValue()
            .equals(other.getListValue())) return false;
        break;
      case 52:
        if (!getTupleValue()
            .equals(other.getTupleValue())) return false;
        break;
      case 53:
        if (!getDictValue()
            .equals(other.getDictValue())) return false;
        break;
      case 54:
        if (!getNamedTupleValue()
            .equals(other.getNamedTupleValue())) return false;
        break;
      // Both sides unset, which the case check already matched, so only the unknown fields remain
      // to compare.
      case 0:
      default:
    }
    // Unknown fields take part in equality, so two messages with the same value but different
    // unrecognized fields are unequal.
    if (!unknownFields.equals(other.unknownFields)) return false;
    return true;
  }

  @java.lang.Override
  public int hashCode() {
    // 0 marks not yet computed, so a hash that happens to come out as 0 is recomputed on each
    // call.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    int hash = 41;
    // Starts from the descriptor hash, then mixes in the field number times 37 and the value times
    // 53, so the same value under different alternatives hashes differently; float64 0.0 and int64
    // 0 both hash their value to 0 but add 11 versus 12.
    hash = (19 * hash) + getDescriptor().hashCode();
    switch (kindCase_) {
      case 1:
        hash = (37 * hash) + NONE_VALUE_FIELD_NUMBER;
        hash = (53 * hash) + getNoneValue().hashCode();
        break;
      case 11:
        hash = (37 * hash) + FLOAT64_VALUE_FIELD_NUMBER;
        // Hashes the bit pattern, consistent with equals comparing doubleToLongBits.
        hash = (53 * hash) + com.google.protobuf.Internal.hashLong(
            java.lang.Double.doubleToLongBits(getFloat64Value()));
        break;
      case 12:
        hash = (37 * hash) + INT64_VALUE_FIELD_NUMBER;
        hash = (53 * hash) + com.google.protobuf.Internal.hashLong(
            getInt64Value());
        break;
      case 13:
        hash = (37 * hash) + STRING_VALUE_FIELD_NUMBER;
        // getStringValue normalizes a ByteString to a String first, so both forms hash alike,
        // matching equals.
        hash = (53 * hash) + getStringValue().hashCode();
        break;
      case 14:
        hash = (37 * hash) + BOOL_VALUE_FIELD_NUMBER;
        hash = (53 * hash) + com.google.protobuf.Internal.hashBoolean(
            getBoolValue());
        break;
      case 31:
        hash = (37 * hash) + TENSOR_SHAPE_VALUE_FIELD_NUMBER;
        hash = (53 * hash) + getTensorShapeValue().hashCode();
        break;
      case 32:
        hash = (37 * hash) + TENSOR_DTYPE_VALUE_FIELD_NUMBER;
        // The raw enum number is added directly, consistent with equals comparing raw numbers.
        hash = (53 * hash) + getTensorDtypeValueValue();
        break;
      case 33:
        hash = (37 * hash) + TENSOR_SPEC_VALUE_FIELD_NUMBER;
        hash = (53 * hash) + getTensorSpecValue().hashCode();
        break;
      case 34:
        hash = (37 * hash) + TYPE_SPEC_VALUE_FIELD_NUMBER;
        hash = (53 * hash) + getTypeSpecValue().hashCode();
        break;
      case 35:
        hash = (37 * hash) + BOUNDED_TENSOR_SPEC_VALUE_FIELD_NUMBER;
        hash = (53 * hash) + getBoundedTensorSpecValue().hashCode();
        break;
      case 51:
        hash = (37 * hash) + LIST_VALUE_FIELD_NUMBER;
        hash = (53 * hash) + getListValue().hashCode();
        break;
      case 52:
        hash = (37 * hash) + TUPLE_VALUE_FIELD_NUMBER;
        hash = (53 * hash) + getTupleValue().hashCode();
        break;
      case 53:
        hash = (37 * hash) + DICT_VALUE_FIELD_NUMBER;
        hash = (53 * hash) + getDictValue().hashCode();
        break;
      case 54:
        hash = (37 * hash) + NAMED_TUPLE_VALUE_FIELD_NUMBER;
        hash = (53 * hash) + getNamedTupleValue().hashCode();
        break;
      case 0:
      default:
    }
    // Unknown fields are mixed in last, matching their role in equals.
    hash = (29 * hash) + unknownFields.hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  public static org.tensorflow.proto.framework.StructuredValue parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    // The byte-array, ByteString and ByteBuffer overloads all delegate to PARSER, which throws
    // InvalidProtocolBufferException on malformed input and also checks isInitialized, which
    // always holds for this type.
    return PARSER.parseFrom(data);
  }
  public static org.tensorflow.proto.framework.StructuredValue parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    // The registry reaches the stream constructor, which passes it to every nested readMessage
    // call.
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static org.tensorflow.proto.framework.StructuredValue parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static org.tensorflow.proto.framework.StructuredValue parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static org.tensorflow.proto.framework.StructuredValue parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static org.tensorflow.proto.framework.StructuredValue parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static org.tensorflow.proto.framework.StructuredValue parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    // parseWithIOException unwraps an IOException hidden inside InvalidProtocolBufferException, so
    // a failing stream surfaces as its original IOException.
    return com.google.protobuf.GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static org.tensorflow.proto.framework.StructuredValue parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }
  public static org.tensorflow.proto.framework.StructuredValue parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    // Reads a varint length prefix and then exactly that many bytes, so several messages can be
    // read back to back from one stream; it returns null when the stream is already at its end.
    return com.google.protobuf.GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input);
  }
  public static org.tensorflow.proto.framework.StructuredValue parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  public static org.tensorflow.proto.framework.StructuredValue parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    // A CodedInputStream caller keeps control of limits and position; parsing stops at tag 0 or
    // the stream's current limit.
    return com.google.protobuf.GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static org.tensorflow.proto.framework.StructuredValue parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  @java.lang.Override
  public Builder newBuilderForType() { return newBuilder(); }
  public static Builder newBuilder() {
    // DEFAULT_INSTANCE.toBuilder() takes the fast path and returns an empty Builder without
    // merging anything.
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(org.tensorflow.proto.framework.StructuredValue prototype) {
    // Copies the prototype's oneof and unknown fields into a fresh builder through mergeFrom; a
    // default-instance prototype returns at once, leaving the builder empty.
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  @java.lang.Override
  public Builder toBuilder() {
    // The identity check skips mergeFrom for the shared default instance, which has nothing to
    // copy.
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  @java.lang.Override
  protected Builder newBuilderForType(
      BuilderParent parent) {
    // Used when this message is edited as a nested field of another builder; changes here are
    // reported to that parent through onChanged.
    Builder builder = new Builder(parent);
    return builder;
  }
  /**
   * <pre>
   * `StructuredValue` represents a dynamically typed value representing various data
   * structures that are inspired by Python data structures typically used in
   * TensorFlow functions as inputs and outputs.
   * </pre>
   *
   * Protobuf type {@code tensorflow.StructuredValue}
   */
  public static final class Builder extends
      com.google.protobuf.GeneratedMessageV3.Builder<Builder> implements
      // @@protoc_insertion_point(builder_implements:tensorflow.StructuredValue)
      org.tensorflow.proto.framework.StructuredValueOrBuilder {
    public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
      return org.tensorflow.proto.framework.StructProtos.internal_static_tensorflow_StructuredValue_descriptor;
    }

    @java.lang.Override
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      // Same table as the message's, bound to both classes, so reflection works on the builder
      // too.
      return org.tensorflow.proto.framework.StructProtos.internal_static_tensorflow_StructuredValue_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              org.tensorflow.proto.framework.StructuredValue.class, org.tensorflow.proto.framework.StructuredValue.Builder.class);
    }

    // Construct using org.tensorflow.proto.framework.StructuredValue.newBuilder()
    private Builder() {
      maybeForceBuilderInitialization();
    }

    private Builder(
        BuilderParent parent) {
      // parent is the enclosing builder that receives change notifications from this one.
      super(parent);
      maybeForceBuilderInitialization();
    }
    private void maybeForceBuilderInitialization() {
      if (com.google.protobuf.GeneratedMessageV3
              .alwaysUseFieldBuilders) {
      }
    }
    @java.lang.Override
    public Builder clear() {
      // Resets superclass state such as unknown fields, then the oneof pair; the per-alternative
      // field builders are not reset here.
      super.clear();
      kindCase_ = 0;
      kind_ = null;
      return this;
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.Descriptor
        getDescriptorForType() {
      return org.tensorflow.proto.framework.StructProtos.internal_static_tensorflow_StructuredValue_descriptor;
    }

    @java.lang.Override
    public org.tensorflow.proto.framework.StructuredValue getDefaultInstanceForType() {
      return org.tensorflow.proto.framework.StructuredValue.getDefaultInstance();
    }

    @java.lang.Override
    public org.tensorflow.proto.framework.StructuredValue build() {
      // Throws when isInitialized fails, which does not happen for this type, so build returns the
      // same result as buildPartial.
      org.tensorflow.proto.framework.StructuredValue result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @java.lang.Override
    public org.tensorflow.proto.framework.StructuredValue buildPartial() {
      // Copies the active alternative into a new message. Scalars and strings are shared as is,
      // while a message alternative comes from its field builder when one exists, because kind_ is
      // null in that state; for example, after getListValueBuilder(), kind_ is null and
      // listValueBuilder_.build() supplies the list.
      org.tensorflow.proto.framework.StructuredValue result = new org.tensorflow.proto.framework.StructuredValue(this);
      if (kindCase_ == 1) {
        if (noneValueBuilder_ == null) {
          result.kind_ = kind_;
        } else {
          result.kind_ = noneValueBuilder_.build();
        }
      }
      if (kindCase_ == 11) {
        result.kind_ = kind_;
      }
      if (kindCase_ == 12) {
        result.kind_ = kind_;
      }
      if (kindCase_ == 13) {
        result.kind_ = kind_;
      }
      if (kindCase_ == 14) {
        result.kind_ = kind_;
      }
      if (kindCase_ == 31) {
        if (tensorShapeValueBuilder_ == null) {
          result.kind_ = kind_;
        } else {
          result.kind_ = tensorShapeValueBuilder_.build();
        }
      }
      if (kindCase_ == 32) {
        result.kind_ = kind_;
      }
      if (kindCase_ == 33) {
        if (tensorSpecValueBuilder_ == null) {
          result.kind_ = kind_;
        } else {
          result.kind_ = tensorSpecValueBuilder_.build();
        }
      }
      if (kindCase_ == 34) {
        if (typeSpecValueBuilder_ == null) {
          result.kind_ = kind_;
        } else {
          result.kind_ = typeSpecValueBuilder_.build();
        }
      }
      if (kindCase_ == 35) {
        if (boundedTensorSpecValueBuilder_ == null) {
          result.kind_ = kind_;
        } else {
          result.kind_ = boundedTensorSpecValueBuilder_.build();
        }
      }
      if (kindCase_ == 51) {
        if (listValueBuilder_ == null) {
          result.kind_ = kind_;
        } else {
          result.kind_ = listValueBuilder_.build();
        }
      }
      if (kindCase_ == 52) {
        if (tupleValueBuilder_ == null) {
          result.kind_ = kind_;
        } else {
          result.kind_ = tupleValueBuilder_.build();
        }
      }
      if (kindCase_ == 53) {
        if (dictValueBuilder_ == null) {
          result.kind_ = kind_;
        } else {
          result.kind_ = dictValueBuilder_.build();
        }
      }
      if (kindCase_ == 54) {
        if (namedTupleValueBuilder_ == null) {
          result.kind_ = kind_;
        } else {
          result.kind_ = namedTupleValueBuilder_.build();
        }
      }
      // The case number is copied whichever branch ran; for KIND_NOT_SET no branch runs and
      // result.kind_ stays null.
      result.kindCase_ = kindCase_;
      // Lets the superclass mark this builder clean for the parent-notification tracking used by
      // onChanged.
      onBuilt();
      return result;
    }

    @java.lang.Override
    public Builder clone() {
      return super.clone();
    }
    /**
     * These overrides narrow the return type to Builder for chaining and otherwise keep the
     * superclass's reflection-based behavior.
     */
    @java.lang.Override
    public Builder setField(
        com.google.protobuf.Descriptors.FieldDescriptor field,
        java.lang.Object value) {
      return super.setField(field, value);
    }
    @java.lang.Override
    public Builder clearField(
        com.google.protobuf.Descriptors.FieldDescriptor field) {
      return super.clearField(field);
    }
    @java.lang.Override
    public Builder clearOneof(
        com.google.protobuf.Descriptors.OneofDescriptor oneof) {
      return super.clearOneof(oneof);
    }
    @java.lang.Override
    public Builder setRepeatedField(
        com.google.protobuf.Descriptors.FieldDescriptor field,
        int index, java.lang.Object value) {
      return super.setRepeatedField(field, index, value);
    }
    @java.lang.Override
    public Builder addRepeatedField(
        com.google.protobuf.Descriptors.FieldDescriptor field,
        java.lang.Object value) {
      return super.addRepeatedField(field, value);
    }
    @java.lang.Override
    public Builder mergeFrom(com.google.protobuf.Message other) {
      // Messages of this exact type take the typed merge below; any other message goes through the
      // superclass's descriptor-driven merge.
      if (other instanceof org.tensorflow.proto.framework.StructuredValue) {
        return mergeFrom((org.tensorflow.proto.framework.StructuredValue)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(org.tensorflow.proto.framework.StructuredValue other) {
      // Identity check against the shared default instance skips all work, since it has no
      // alternative and no unknown fields.
      if (other == org.tensorflow.proto.framework.StructuredValue.getDefaultInstance()) return this;
      // Message alternatives are merged into an existing value of the same case, while scalars are
      // set, so the other side wins. For example, if this builder holds int64 5 and other holds
      // string "x", the result holds only "x".
      switch (other.getKindCase()) {
        case NONE_VALUE: {
          mergeNoneValue(other.getNoneValue());
          break;
        }
        case FLOAT64_VALUE: {
          setFloat64Value(other.getFloat64Value());
          break;
        }
        case INT64_VALUE: {
          setInt64Value(other.getInt64Value());
          break;
        }
        case STRING_VALUE: {
          // Copies kind_ as stored, String or ByteString, to avoid decoding; the case is set
          // directly because no setter takes an untyped Object.
          kindCase_ = 13;
          kind_ = other.kind_;
          onChanged();
          break;
        }
        case BOOL_VALUE: {
          setBoolValue(other.getBoolValue());
          break;
        }
        case TENSOR_SHAPE_VALUE: {
          mergeTensorShapeValue(other.getTensorShapeValue());
          break;
        }
        case TENSOR_DTYPE_VALUE: {
          setTensorDtypeValueValue(other.getTensorDtypeValueValue());
          break;
        }
        case TENSOR_SPEC_VALUE: {
          mergeTensorSpecValue(other.getTensorSpecValue());
          break;
        }
        case TYPE_SPEC_VALUE: {
          mergeTypeSpecValue(other.getTypeSpecValue());
          break;
        }
        case BOUNDED_TENSOR_SPEC_VALUE: {
          mergeBoundedTensorSpecValue(other.getBoundedTensorSpecValue());
          break;
        }
        case LIST_VALUE: {
          mergeListValue(other.getListValue());
          break;
        }
        case TUPLE_VALUE: {
          mergeTupleValue(other.getTupleValue());
          break;
        }
        case DICT_VALUE: {
          mergeDictValue(other.getDictValue());
          break;
        }
        case NAMED_TUPLE_VALUE: {
          mergeNamedTupleValue(other.getNamedTupleValue());
          break;
        }
        // other has nothing set, so this builder keeps its current alternative.
        case KIND_NOT_SET: {
          break;
        }
      }
      // Unknown fields from both sides are combined rather than replaced, then the parent is
      // notified once for the whole merge.
      this.mergeUnknownFields(other.unknownFields);
      onChanged();
      return this;
    }

    @java.lang.Override
    public final boolean isInitialized() {
      // No required fields exist, so a builder is always ready to build.
      return true;
    }

    @java.lang.Override
    public Builder mergeFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      org.tensorflow.proto.framework.StructuredValue parsedMessage = null;
      try {
        // Parses a complete message first and then merges it. On failure, the partial message from
        // the exception is still merged in the finally block before the exception leaves, so
        // fields read before the error are kept.
        parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
      } catch (com.google.protobuf.InvalidProtocolBufferException e) {
        parsedMessage = (org.tensorflow.proto.framework.StructuredValue) e.getUnfinishedMessage();
        // unwrapIOException rethrows the underlying IOException when the failure came from the
        // stream itself rather than from malformed data.
        throw e.unwrapIOException();
      } finally {
        if (parsedMessage != null) {
          mergeFrom(parsedMessage);
        }
      }
      return this;
    }
    /**
     * Same encoding as the message's kindCase_. For a message alternative whose field builder
     * exists, kind_ is null and the value lives in that field builder, so each accessor checks the
     * field builder before kind_.
     */
    private int kindCase_ = 0;
    private java.lang.Object kind_;
    public KindCase
        getKindCase() {
      return KindCase.forNumber(
          kindCase_);
    }

    /**
     * Clears whichever alternative is active in one step; field builders are left allocated.
     */
    public Builder clearKind() {
      kindCase_ = 0;
      kind_ = null;
      onChanged();
      return this;
    }


    /**
     * Created on the first getNoneValueBuilder call and kept afterward; while it exists, set,
     * merge and clear for this alternative go through it instead of kind_.
     */
    private com.google.protobuf.SingleFieldBuilderV3<
        org.tensorflow.proto.framework.NoneValue, org.tensorflow.proto.framework.NoneValue.Builder, org.tensorflow.proto.framework.NoneValueOrBuilder> noneValueBuilder_;
    /**
     * <pre>
     * Represents None.
     * </pre>
     *
     * <code>.tensorflow.NoneValue none_value = 1;</code>
     */
    public boolean hasNoneValue() {
      return kindCase_ == 1;
    }
    /**
     * <pre>
     * Represents None.
     * </pre>
     *
     * <code>.tensorflow.NoneValue none_value = 1;</code>
     */
    public org.tensorflow.proto.framework.NoneValue getNoneValue() {
      // With a field builder present, the current message comes from getMessage; the case check
      // still applies because the field builder outlives switches to other alternatives.
      if (noneValueBuilder_ == null) {
        if (kindCase_ == 1) {
          return (org.tensorflow.proto.framework.NoneValue) kind_;
        }
        return org.tensorflow.proto.framework.NoneValue.getDefaultInstance();
      } else {
        if (kindCase_ == 1) {
          return noneValueBuilder_.getMessage();
        }
        return org.tensorflow.proto.framework.NoneValue.getDefaultInstance();
      }
    }
    /**
     * <pre>
     * Represents None.
     * </pre>
     *
     * <code>.tensorflow.NoneValue none_value = 1;</code>
     */
    public Builder setNoneValue(org.tensorflow.proto.framework.NoneValue value) {
      // Null is rejected on the direct path. Either way kindCase_ becomes 1 afterward, which drops
      // any other alternative.
      if (noneValueBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        kind_ = value;
        onChanged();
      } else {
        noneValueBuilder_.setMessage(value);
      }
      kindCase_ = 1;
      return this;
    }
    /**
     * <pre>
     * Represents None.
     * </pre>
     *
     * <code>.tensorflow.NoneValue none_value = 1;</code>
     */
    public Builder setNoneValue(
        org.tensorflow.proto.framework.NoneValue.Builder builderForValue) {
      // builderForValue is built immediately, so later edits to that builder do not reach this
      // value.
      if (noneValueBuilder_ == null) {
        kind_ = builderForValue.build();
        onChanged();
      } else {
        noneValueBuilder_.setMessage(builderForValue.build());
      }
      kindCase_ = 1;
      return this;
    }
    /**
     * <pre>
     * Represents None.
     * </pre>
     *
     * <code>.tensorflow.NoneValue none_value = 1;</code>
     */
    public Builder mergeNoneValue(org.tensorflow.proto.framework.NoneValue value) {
      // Without a field builder: if none_value is active and not the shared default instance (an
      // identity check), a copy is merged with value; otherwise value replaces kind_. With a field
      // builder: merge when this case is active, otherwise setMessage replaces stale content. The
      // case becomes 1 either way.
      if (noneValueBuilder_ == null) {
        if (kindCase_ == 1 &&
            kind_ != org.tensorflow.proto.framework.NoneValue.getDefaultInstance()) {
          kind_ = org.tensorflow.proto.framework.NoneValue.newBuilder((org.tensorflow.proto.framework.NoneValue) kind_)
              .mergeFrom(value).buildPartial();
        } else {
          kind_ = value;
        }
        onChanged();
      } else {
        if (kindCase_ == 1) {
          noneValueBuilder_.mergeFrom(value);
        } else {
          noneValueBuilder_.setMessage(value);
        }
      }
      kindCase_ = 1;
      return this;
    }
    /**
     * <pre>
     * Represents None.
     * </pre>
     *
     * <code>.tensorflow.NoneValue none_value = 1;</code>
     */
    public Builder clearNoneValue() {
      // Clears the oneof only when none_value is active, but an existing field builder is cleared
      // whichever alternative is active.
      if (noneValueBuilder_ == null) {
        if (kindCase_ == 1) {
          kindCase_ = 0;
          kind_ = null;
          onChanged();
        }
      } else {
        if (kindCase_ == 1) {
          kindCase_ = 0;
          kind_ = null;
        }
        noneValueBuilder_.clear();
      }
      return this;
    }
    /**
     * <pre>
     * Represents None.
     * </pre>
     *
     * <code>.tensorflow.NoneValue none_value = 1;</code>
     */
    public org.tensorflow.proto.framework.NoneValue.Builder getNoneValueBuilder() {
      // Makes none_value the active alternative as a side effect, even if the returned builder is
      // never edited.
      return getNoneValueFieldBuilder().getBuilder();
    }
    /**
     * <pre>
     * Represents None.
     * </pre>
     *
     * <code>.tensorflow.NoneValue none_value = 1;</code>
     */
    public org.tensorflow.proto.framework.NoneValueOrBuilder getNoneValueOrBuilder() {
      // Prefers the live field builder's view when both the case and the field builder are
      // present; otherwise falls back to kind_ or the default instance.
      if ((kindCase_ == 1) && (noneValueBuilder_ != null)) {
        return noneValueBuilder_.getMessageOrBuilder();
      } else {
        if (kindCase_ == 1) {
          return (org.tensorflow.proto.framework.NoneValue) kind_;
        }
        return org.tensorflow.proto.framework.NoneValue.getDefaultInstance();
      }
    }
    /**
     * <pre>
     * Represents None.
     * </pre>
     *
     * <code>.tensorflow.NoneValue none_value = 1;</code>
     */
    private com.google.protobuf.SingleFieldBuilderV3<
        org.tensorflow.proto.framework.NoneValue, org.tensorflow.proto.framework.NoneValue.Builder, org.tensorflow.proto.framework.NoneValueOrBuilder>
        getNoneValueFieldBuilder() {
      // Seeds a new field builder with the current message, or with the default instance if
      // another alternative was active, then nulls kind_ so the field builder alone owns the
      // value; isClean() passes this builder's clean state along.
      if (noneValueBuilder_ == null) {
        if (!(kindCase_ == 1)) {
          kind_ = org.tensorflow.proto.framework.NoneValue.getDefaultInstance();
        }
        noneValueBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
            org.tensorflow.proto.framework.NoneValue, org.tensorflow.proto.framework.NoneValue.Builder, org.tensorflow.proto.framework.NoneValueOrBuilder>(
                (org.tensorflow.proto.framework.NoneValue) kind_,
                getParentForChildren(),
                isClean());
        kind_ = null;
      }
      // The case is set even when the field builder already existed, so every call makes
      // none_value the active alternative.
      kindCase_ = 1;
      onChanged();;
      return noneValueBuilder_;
    }

    /**
     * <pre>
     * Represents a double value.
     * </pre>
     *
     * <code>double float64_value = 11;</code>
     */
    public double getFloat64Value() {
      // 0.0 when field 11 is not active in this builder.
      if (kindCase_ == 11) {
        return (java.lang.Double) kind_;
      }
      return 0D;
    }
    /**
     * <pre>
     * Represents a double value.
     * </pre>
     *
     * <code>double float64_value = 11;</code>
     */
    public Builder setFloat64Value(double value) {
      // Boxes the double into kind_ and replaces any other alternative; a field builder belonging
      // to a message alternative stays allocated but inactive.
      kindCase_ = 11;
      kind_ = value;
      onChanged();
      return this;
    }
    /**
     * <pre>
     * Represents a double value.
     * </pre>
     *
     * <code>double float64_value = 11;</code>
     */
    public Builder clearFloat64Value() {
      // Does nothing, and sends no change notification, when another alternative is active.
      if (kindCase_ == 11) {
        kindCase_ = 0;
        kind_ = null;
        onChanged();
      }
      return this;
    }

    /**
     * <pre>
     * Represents integer value.
     * </pre>
     *
     * <code>sint64 int64_value = 12;</code>
     */
    public long getInt64Value() {
      // 0L when field 12 is not active.
      if (kindCase_ == 12) {
        return (java.lang.Long) kind_;
      }
      return 0L;
    }
    /**
     * <pre>
     * Represents integer value.
     * </pre>
     *
     * <code>sint64 int64_value = 12;</code>
     */
    public Builder setInt64Value(long value) {
      // Any long is accepted; zigzag encoding is applied only on writing, where -1 becomes the
      // single wire byte 1 and Long.MIN_VALUE the largest ten-byte varint.
      kindCase_ = 12;
      kind_ = value;
      onChanged();
      return this;
    }
    /**
     * <pre>
     * Represents integer value.
     * </pre>
     *
     * <code>sint64 int64_value = 12;</code>
     */
    public Builder clearInt64Value() {
      // Does nothing when another alternative is active.
      if (kindCase_ == 12) {
        kindCase_ = 0;
        kind_ = null;
        onChanged();
      }
      return this;
    }

    /**
     * <pre>
     * Represents string value.
     * </pre>
     *
     * <code>string string_value = 13;</code>
     */
    public java.lang.String getStringValue() {
      // Same lazy decoding as the message getter: a ByteString stored by setStringValueBytes or
      // copied in by mergeFrom is decoded once and the String cached back into kind_.
      java.lang.Object ref = "";
      if (kindCase_ == 13) {
        ref = kind_;
      }
      if (!(ref instanceof java.lang.String)) {
        com.google.protobuf.ByteString bs =
            (com.google.protobuf.ByteString) ref;
        java.lang.String s = bs.toStringUtf8();
        if (kindCase_ == 13) {
          kind_ = s;
        }
        return s;
      } else {
        return (java.lang.String) ref;
      }
    }
    /**
     * <pre>
     * Represents string value.
     * </pre>
     *
     * <code>string string_value = 13;</code>
     */
    public com.google.protobuf.ByteString
        getStringValueBytes() {
      // Encodes a stored String once and caches the ByteString, leaving kind_ alone when field 13
      // is not active.
      java.lang.Object ref = "";
      if (kindCase_ == 13) {
        ref = kind_;
      }
      if (ref instanceof java.lang.String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8(
                (java.lang.String) ref);
        if (kindCase_ == 13) {
          kind_ = b;
        }
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    /**
     * <pre>
     * Represents string value.
     * </pre>
     *
     * <code>string string_value = 13;</code>
     */
    public Builder setStringValue(
        java.lang.String value) {
      // Null throws NullPointerException; the String is stored as given, and encoding happens only
      // when it is written or read back as bytes.
      if (value == null) {
    throw new NullPointerException();
  }
  kindCase_ = 13;
      kind_ = value;
      onChanged();
      return this;
    }
    /**
     * <pre>
     * Represents string value.
     * </pre>
     *
     * <code>string string_value = 13;</code>
     */
    public Builder clearStringValue() {
      // Does nothing when the string is not the active alternative.
      if (kindCase_ == 13) {
        kindCase_ = 0;
        kind_ = null;
        onChanged();
      }
      return this;
    }
    /**
     * <pre>
     * Represents string value.
     * </pre>
     *
     * <code>string string_value = 13;</code>
     */
    public Builder setStringValueBytes(
        com.google.protobuf.ByteString value) {
      // checkByteStringIsUtf8 throws IllegalArgumentException for invalid UTF-8, so field 13 stays
      // decodable by getStringValue; the bytes are stored undecoded until someone asks for the
      // String.
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
      kindCase_ = 13;
      kind_ = value;
      onChanged();
      return this;
    }

    /**
     * <pre>
     * Represents boolean value.
     * </pre>
     *
     * <code>bool bool_value = 14;</code>
     */
    public boolean getBoolValue() {
      // false when field 14 is not active.
      if (kindCase_ == 14) {
        return (java.lang.Boolean) kind_;
      }
      return false;
    }
    /**
     * <pre>
     * Represents boolean value.
     * </pre>
     *
     * <code>bool bool_value = 14;</code>
     */
    public Builder setBoolValue(boolean value) {
      // Stores the boxed boolean; on the wire false and true become the varints 0 and 1.
      kindCase_ = 14;
      kind_ = value;
      onChanged();
      return this;
    }
    /**
     * <pre>
     * Represents boolean value.
     * </pre>
     *
     * <code>bool bool_value = 14;</code>
     */
    public Builder clearBoolValue() {
      // Does nothing when another alternative is active.
      if (kindCase_ == 14) {
        kindCase_ = 0;
        kind_ = null;
        onChanged();
      }
      return this;
    }

    /**
     * Lazily created holder for an editable tensor shape; once present, it takes over storage of
     * field 31 from kind_.
     */
    private com.google.protobuf.SingleFieldBuilderV3<
        org.tensorflow.proto.framework.TensorShapeProto, org.tensorflow.proto.framework.TensorShapeProto.Builder, org.tensorflow.proto.framework.TensorShapeProtoOrBuilder> tensorShapeValueBuilder_;
    /**
     * <pre>
     * Represents a TensorShape.
     * </pre>
     *
     * <code>.tensorflow.TensorShapeProto tensor_shape_value = 31;</code>
     */
    public boolean hasTensorShapeValue() {
      return kindCase_ == 31;
    }
    /**
     * <pre>
     * Represents a TensorShape.
     * </pre>
     *
     * <code>.tensorflow.TensorShapeProto tensor_shape_value = 31;</code>
     */
    public org.tensorflow.proto.framework.TensorShapeProto getTensorShapeValue() {
      // Reads from the field builder when it exists, otherwise from kind_, falling back to the
      // default instance whenever field 31 is not active.
      if (tensorShapeValueBuilder_ == null) {
        if (kindCase_ == 31) {
          return (org.tensorflow.proto.framework.TensorShapeProto) kind_;
        }
        return org.tensorflow.proto.framework.TensorShapeProto.getDefaultInstance();
      } else {
        if (kindCase_ == 31) {
          return tensorShapeValueBuilder_.getMessage();
        }
        return org.tensorflow.proto.framework.TensorShapeProto.getDefaultInstance();
      }
    }
    /**
     * <pre>
     * Represents a TensorShape.
     * </pre>
     *
     * <code>.tensorflow.TensorShapeProto tensor_shape_value = 31;</code>
     */
    public Builder setTensorShapeValue(org.tensorflow.proto.framework.TensorShapeProto value) {
      // Null is rejected on the direct path; setting makes field 31 active and discards any other
      // alternative.
      if (tensorShapeValueBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        kind_ = value;
        onChanged();
      } else {
        tensorShapeValueBuilder_.setMessage(value);
      }
      kindCase_ = 31;
      return this;
    }
    /**
     * <pre>
     * Represents a TensorShape.
     * </pre>
     *
     * <code>.tensorflow.TensorShapeProto tensor_shape_value = 31;</code>
     */
    public Builder setTensorShapeValue(
        org.tensorflow.proto.framework.TensorShapeProto.Builder builderForValue) {
      // Builds builderForValue now, so later edits to it are not seen here.
      if (tensorShapeValueBuilder_ == null) {
        kind_ = builderForValue.build();
        onChanged();
      } else {
        tensorShapeValueBuilder_.setMessage(builderForValue.build());
      }
      kindCase_ = 31;
      return this;
    }
    /**
     * <pre>
     * Represents a TensorShape.
     * </pre>
     *
     * <code>.tensorflow.TensorShapeProto tensor_shape_value = 31;</code>
     */
    public Builder mergeTensorShapeValue(org.tensorflow.proto.framework.TensorShapeProto value) {
      // Merges value into a stored shape only when field 31 is already active and not the default
      // instance; for example, with a bool alternative set, this call just stores value and drops
      // the bool.
      if (tensorShapeValueBuilder_ == null) {
        if (kindCase_ == 31 &&
            kind_ != org.tensorflow.proto.framework.TensorShapeProto.getDefaultInstance()) {
          kind_ = org.tensorflow.proto.framework.TensorShapeProto.newBuilder((org.tensorflow.proto.framework.TensorShapeProto) kind_)
              .mergeFrom(value).buildPartial();
        } else {
          kind_ = value;
        }
        onChanged();
      } else {
        if (kindCase_ == 31) {
          tensorShapeValueBuilder_.mergeFrom(value);
        } else {
          tensorShapeValueBuilder_.setMessage(value);
        }
      }
      kindCase_ = 31;
      return this;
    }
    /**
     * <pre>
     * Represents a TensorShape.
     * </pre>
     *
     * <code>.tensorflow.TensorShapeProto tensor_shape_value = 31;</code>
     */
    public Builder clearTensorShapeValue() {
      // The field builder, when it exists, is cleared even if another alternative is active; the
      // oneof is reset only when field 31 was active.
      if (tensorShapeValueBuilder_ == null) {
        if (kindCase_ == 31) {
          kindCase_ = 0;
          kind_ = null;
          onChanged();
        }
      } else {
        if (kindCase_ == 31) {
          kindCase_ = 0;
          kind_ = null;
        }
        tensorShapeValueBuilder_.clear();
      }
      return this;
    }
    /**
     * <pre>
     * Represents a TensorShape.
     * </pre>
     *
     * <code>.tensorflow.TensorShapeProto tensor_shape_value = 31;</code>
     */
    public org.tensorflow.proto.framework.TensorShapeProto.Builder getTensorShapeValueBuilder() {
      // Makes tensor_shape_value active, seeding the editable builder from the stored shape or
      // from the default instance.
      return getTensorShapeValueFieldBuilder().getBuilder();
    }
    /**
     * <pre>
     * Represents a TensorShape.
     * </pre>
     *
     * <code>.tensorflow.TensorShapeProto tensor_shape_value = 31;</code>
     */
    public org.tensorflow.proto.framework.TensorShapeProtoOrBuilder getTensorShapeValueOrBuilder() {
      // Returns a read-only view that tracks live edits when the field builder exists.
      if ((kindCase_ == 31) && (tensorShapeValueBuilder_ != null)) {
        return tensorShapeValueBuilder_.getMessageOrBuilder();
      } else {
        if (kindCase_ == 31) {
          return (org.tensorflow.proto.framework.TensorShapeProto) kind_;
        }
        return org.tensorflow.proto.framework.TensorShapeProto.getDefaultInstance();
      }
    }
    /**
     * <pre>
     * Represents a TensorShape.
     * </pre>
     *
     * <code>.tensorflow.TensorShapeProto tensor_shape_value = 31;</code>
     */
    private com.google.protobuf.SingleFieldBuilderV3<
        org.tensorflow.proto.framework.TensorShapeProto, org.tensorflow.proto.framework.TensorShapeProto.Builder, org.tensorflow.proto.framework.TensorShapeProtoOrBuilder>
        getTensorShapeValueFieldBuilder() {
      // Moves ownership of the shape from kind_ into the new field builder; kind_ is nulled right
      // after, so buildPartial must read from the field builder.
      if (tensorShapeValueBuilder_ == null) {
        if (!(kindCase_ == 31)) {
          kind_ = org.tensorflow.proto.framework.TensorShapeProto.getDefaultInstance();
        }
        tensorShapeValueBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
            org.tensorflow.proto.framework.TensorShapeProto, org.tensorflow.proto.framework.TensorShapeProto.Builder, org.tensorflow.proto.framework.TensorShapeProtoOrBuilder>(
                (org.tensorflow.proto.framework.TensorShapeProto) kind_,
                getParentForChildren(),
                isClean());
        kind_ = null;
      }
      kindCase_ = 31;
      onChanged();;
      return tensorShapeValueBuilder_;
    }

    /**
     * <pre>
     * Represents an enum value for dtype.
     * </pre>
     *
     * <code>.tensorflow.DataType tensor_dtype_value = 32;</code>
     */
    public int getTensorDtypeValueValue() {
      // Returns the stored raw number, or 0 when field 32 is not active.
      if (kindCase_ == 32) {
        return (java.lang.Integer) kind_;
      }
      return 0;
    }
    /**
     * <pre>
     * Represents an enum value for dtype.
     * </pre>
     *
     * <code>.tensorflow.DataType tensor_dtype_value = 32;</code>
     */
    public Builder setTensorDtypeValueValue(int value) {
      // Accepts any int, including numbers DataType lacks; getTensorDtypeValue then reports
      // UNRECOGNIZED while the raw number is still written out unchanged.
      kindCase_ = 32;
      kind_ = value;
      onChanged();
      return this;
    }
    /**
     * <pre>
     * Represents an enum value for dtype.
     * </pre>
     *
     * <code>.tensorflow.DataType tensor_dtype_value = 32;</code>
     */
    public org.tensorflow.proto.framework.DataType getTensorDtypeValue() {
      // Maps the raw number through the int valueOf; null from an unmapped number becomes
      // UNRECOGNIZED, and an inactive field gives DT_INVALID.
      if (kindCase_ == 32) {
        @SuppressWarnings("deprecation")
        org.tensorflow.proto.framework.DataType result = org.tensorflow.proto.framework.DataType.valueOf((java.lang.Integer) kind_);
        return result == null ? org.tensorflow.proto.framework.DataType.UNRECOGNIZED : result;
      }
      return org.tensorflow.proto.framework.DataType.DT_INVALID;
    }
    /**
     * <pre>
     * Represents an enum value for dtype.
     * </pre>
     *
     * <code>.tensorflow.DataType tensor_dtype_value = 32;</code>
     */
    public Builder setTensorDtypeValue(org.tensorflow.proto.framework.DataType value) {
      // Stores only value.getNumber(), so reading back always goes through valueOf again.
      if (value == null) {
        throw new NullPointerException();
      }
      kindCase_ = 32;
      kind_ = value.getNumber();
      onChanged();
      return this;
    }
    /**
     * <pre>
     * Represents an enum value for dtype.
     * </pre>
     *
     * <code>.tensorflow.DataType tensor_dtype_value = 32;</code>
     */
    public Builder clearTensorDtypeValue() {
      // Does nothing when another alternative is active.
      if (kindCase_ == 32) {
        kindCase_ = 0;
        kind_ = null;
        onChanged();
      }
      return this;
    }

    /**
     * Lazily created holder for an editable tensor spec; while present, it owns the value of field
     * 33 and kind_ stays null.
     */
    private com.google.protobuf.SingleFieldBuilderV3<
        org.tensorflow.proto.framework.TensorSpecProto, org.tensorflow.proto.framework.TensorSpecProto.Builder, org.tensorflow.proto.framework.TensorSpecProtoOrBuilder> tensorSpecValueBuilder_;
    /**
     * <pre>
     * Represents a value for tf.TensorSpec.
     * </pre>
     *
     * <code>.tensorflow.TensorSpecProto tensor_spec_value = 33;</code>
     */
    public boolean hasTensorSpecValue() {
      return kindCase_ == 33;
    }
    /**
     * <pre>
     * Represents a value for tf.TensorSpec.
     * </pre>
     *
     * <code>.tensorflow.TensorSpecProto tensor_spec_value = 33;</code>
     */
    public org.tensorflow.proto.framework.TensorSpecProto getTensorSpecValue() {
      // The case check stays necessary even with a field builder, which may hold stale content
      // after another alternative was set.
      if (tensorSpecValueBuilder_ == null) {
        if (kindCase_ == 33) {
          return (org.tensorflow.proto.framework.TensorSpecProto) kind_;
        }
        return org.tensorflow.proto.framework.TensorSpecProto.getDefaultInstance();
      } else {
        if (kindCase_ == 33) {
          return tensorSpecValueBuilder_.getMessage();
        }
        return org.tensorflow.proto.framework.TensorSpecProto.getDefaultInstance();
      }
    }
    /**
     * <pre>
     * Represents a value for tf.TensorSpec.
     * </pre>
     *
     * <code>.tensorflow.TensorSpecProto tensor_spec_value = 33;</code>
     */
    public Builder setTensorSpecValue(org.tensorflow.proto.framework.TensorSpecProto value) {
      // Null is rejected when no field builder exists; the case becomes 33 on both paths.
      if (tensorSpecValueBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        kind_ = value;
        onChanged();
      } else {
        tensorSpecValueBuilder_.setMessage(value);
      }
      kindCase_ = 33;
      return this;
    }
    /**
     * <pre>
     * Represents a value for tf.TensorSpec.
     * </pre>
     *
     * <code>.tensorflow.TensorSpecProto tensor_spec_value = 33;</code>
     */
    public Builder setTensorSpecValue(
        org.tensorflow.proto.framework.TensorSpecProto.Builder builderForValue) {
      // The passed builder is built at call time, detaching this value from it.
      if (tensorSpecValueBuilder_ == null) {
        kind_ = builderForValue.build();
        onChanged();
      } else {
        tensorSpecValueBuilder_.setMessage(builderForValue.build());
      }
      kindCase_ = 33;
      return this;
    }
    /**
     * <pre>
     * Represents a value for tf.TensorSpec.
     * </pre>
     *
     * <code>.tensorflow.TensorSpecProto tensor_spec_value = 33;</code>
     */
    public Builder mergeTensorSpecValue(org.tensorflow.proto.framework.TensorSpecProto value) {
      // Combines value with an active, non-default tensor spec by building a merged copy;
      // otherwise value simply replaces whatever kind_ held.
      if (tensorSpecValueBuilder_ == null) {
        if (kindCase_ == 33 &&
            kind_ != org.tensorflow.proto.framework.TensorSpecProto.getDefaultInstance()) {
          kind_ = org.tensorflow.proto.framework.TensorSpecProto.newBuilder((org.tensorflow.proto.framework.TensorSpecProto) kind_)
              .mergeFrom(value).buildPartial();
        } else {
          kind_ = value;
        }
        onChanged();
      } else {
        if (kindCase_ == 33) {
          tensorSpecValueBuilder_.mergeFrom(value);
        } else {
          tensorSpecValueBuilder_.setMessage(value);
        }
      }
      kindCase_ = 33;
      return this;
    }
    /**
     * <pre>
     * Represents a value for tf.TensorSpec.
     * </pre>
     *
     * <code>.tensorflow.TensorSpecProto tensor_spec_value = 33;</code>
     */
    public Builder clearTensorSpecValue() {
      // Resets the oneof only if field 33 was active, but always clears an existing field builder.
      if (tensorSpecValueBuilder_ == null) {
        if (kindCase_ == 33) {
          kindCase_ = 0;
          kind_ = null;
          onChanged();
        }
      } else {
        if (kindCase_ == 33) {
          kindCase_ = 0;
          kind_ = null;
        }
        tensorSpecValueBuilder_.clear();
      }
      return this;
    }
    /**
     * <pre>
     * Represents a value for tf.TensorSpec.
     * </pre>
     *
     * <code>.tensorflow.TensorSpecProto tensor_spec_value = 33;</code>
     */
    public org.tensorflow.proto.framework.TensorSpecProto.Builder getTensorSpecValueBuilder() {
      // Switches the oneof to field 33 and returns a mutable builder whose edits show up in the
      // next buildPartial.
      return getTensorSpecValueFieldBuilder().getBuilder();
    }
    /**
     * <pre>
     * Represents a value for tf.TensorSpec.
     * </pre>
     *
     * <code>.tensorflow.TensorSpecProto tensor_spec_value = 33;</code>
     */
    public org.tensorflow.proto.framework.TensorSpecProtoOrBuilder getTensorSpecValueOrBuilder() {
      // Live view through the field builder when one exists and field 33 is active; otherwise the
      // stored spec or the default instance.
      if ((kindCase_ == 33) && (tensorSpecValueBuilder_ != null)) {
        return tensorSpecValueBuilder_.getMessageOrBuilder();
      } else {
        if (kindCase_ == 33) {
          return (org.tensorflow.proto.framework.TensorSpecProto) kind_;
        }
        return org.tensorflow.proto.framework.TensorSpecProto.getDefaultInstance();
      }
    }
    /**
     * <pre>
     * Represents a value for tf.TensorSpec.
     * </pre>
     *
     * <code>.tensorflow.TensorSpecProto tensor_spec_value = 33;</code>
     */
    private com.google.protobuf.SingleFieldBuilderV3<
        org.tensorflow.proto.framework.TensorSpecProto, org.tensorflow.proto.framework.TensorSpecProto.Builder, org.tensorflow.proto.framework.TensorSpecProtoOrBuilder>
        getTensorSpecValueFieldBuilder() {
      // Seeds the field builder from the stored spec if field 33 is active, otherwise from the
      // default instance, then hands ownership over by nulling kind_.
      if (tensorSpecValueBuilder_ == null) {
        if (!(kindCase_ == 33)) {
          kind_ = org.tensorflow.proto.framework.TensorSpecProto.getDefaultInstance();
        }
        tensorSpecValueBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
            org.tensorflow.proto.framework.TensorSpecProto, org.tensorflow.proto.framework.TensorSpecProto.Builder, org.tensorflow.proto.framework.TensorSpecProtoOrBuilder>(
                (org.tensorflow.proto.framework.TensorSpecProto) kind_,
                getParentForChildren(),
                isClean());
        kind_ = null;
      }
      kindCase_ = 33;
      onChanged();;
      return tensorSpecValueBuilder_;
    }

    /**
     * Lazily created holder for an editable type spec; field 34 is stored here instead of kind_
     * once it exists.
     */
    private com.google.protobuf.SingleFieldBuilderV3<
        org.tensorflow.proto.framework.TypeSpecProto, org.tensorflow.proto.framework.TypeSpecProto.Builder, org.tensorflow.proto.framework.TypeSpecProtoOrBuilder> typeSpecValueBuilder_;
    /**
     * <pre>
     * Represents a value for tf.TypeSpec.
     * </pre>
     *
     * <code>.tensorflow.TypeSpecProto type_spec_value = 34;</code>
     */
    public boolean hasTypeSpecValue() {
      return kindCase_ == 34;
    }
    /**
     * <pre>
     * Represents a value for tf.TypeSpec.
     * </pre>
     *
     * <code>.tensorflow.TypeSpecProto type_spec_value = 34;</code>
     */
    public org.tensorflow.proto.framework.TypeSpecProto getTypeSpecValue() {
      // Field-builder path first, kind_ path otherwise; either falls back to the TypeSpecProto
      // default instance when field 34 is not active.
      if (typeSpecValueBuilder_ == null) {
        if (kindCase_ == 34) {
          return (org.tensorflow.proto.framework.TypeSpecProto) kind_;
        }
        return org.tensorflow.proto.framework.TypeSpecProto.getDefaultInstance();
      } else {
        if (kindCase_ == 34) {
          return typeSpecValueBuilder_.getMessage();
        }
        return org.tensorflow.proto.framework.TypeSpecProto.getDefaultInstance();
      }
    }
    /**
     * <pre>
     * Represents a value for tf.TypeSpec.
     * </pre>
     *
     * <code>.tensorflow.TypeSpecProto type_spec_value = 34;</code>
     */
    public Builder setTypeSpecValue(org.tensorflow.proto.framework.TypeSpecProto value) {
      // Rejects null on the direct path, then makes field 34 active.
      if (typeSpecValueBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        kind_ = value;
        onChanged();
      } else {
        typeSpecValueBuilder_.setMessage(value);
      }
      kindCase_ = 34;
      return this;
    }
    /**
     * <pre>
     * Represents a value for tf.TypeSpec.
     * </pre>
     *
     * <code>.tensorflow.TypeSpecProto type_spec_value = 34;</code>
     */
    public Builder setTypeSpecValue(
        org.tensorflow.proto.framework.TypeSpecProto.Builder builderForValue) {
      // Snapshots builderForValue by building it now.
      if (typeSpecValueBuilder_ == null) {
        kind_ = builderForValue.build();
        onChanged();
      } else {
        typeSpecValueBuilder_.setMessage(builderForValue.build());
      }
      kindCase_ = 34;
      return this;
    }
    /**
     * <pre>
     * Represents a value for tf.TypeSpec.
     * </pre>
     *
     * <code>.tensorflow.TypeSpecProto type_spec_value = 34;</code>
     */
    public Builder mergeTypeSpecValue(org.tensorflow.proto.framework.TypeSpecProto value) {
      // With type_spec_value active, value is merged into a copy of the stored spec; with
      // int64_value active instead, the same call just stores value and drops the integer.
      if (typeSpecValueBuilder_ == null) {
        if (kindCase_ == 34 &&
            kind_ != org.tensorflow.proto.framework.TypeSpecProto.getDefaultInstance()) {
          kind_ = org.tensorflow.proto.framework.TypeSpecProto.newBuilder((org.tensorflow.proto.framework.TypeSpecProto) kind_)
              .mergeFrom(value).buildPartial();
        } else {
          kind_ = value;
        }
        onChanged();
      } else {
        if (kindCase_ == 34) {
          typeSpecValueBuilder_.mergeFrom(value);
        } else {
          typeSpecValueBuilder_.setMessage(value);
        }
      }
      kindCase_ = 34;
      return this;
    }
    /**
     * <pre>
     * Represents a value for tf.TypeSpec.
     * </pre>
     *
     * <code>.tensorflow.TypeSpecProto type_spec_value = 34;</code>
     */
    public Builder clearTypeSpecValue() {
      // Resets the oneof only when field 34 was active; an existing field builder is cleared
      // regardless.
      if (typeSpecValueBuilder_ == null) {
        if (kindCase_ == 34) {
          kindCase_ = 0;
          kind_ = null;
          onChanged();
        }
      } else {
        if (kindCase_ == 34) {
          kindCase_ = 0;
          kind_ = null;
        }
        typeSpecValueBuilder_.clear();
      }
      return this;
    }
    /**
     * <pre>
     * Represents a value for tf.TypeSpec.
     * </pre>
     *
     * <code>.tensorflow.TypeSpecProto type_spec_value = 34;</code>
     */
    public org.tensorflow.proto.framework.TypeSpecProto.Builder getTypeSpecValueBuilder() {
      // Activates field 34 and returns its mutable builder.
      return getTypeSpecValueFieldBuilder().getBuilder();
    }
    /**
     * <pre>
     * Represents a value for tf.TypeSpec.
     * </pre>
     *
     * <code>.tensorflow.TypeSpecProto type_spec_value = 34;</code>
     */
    public org.tensorflow.proto.framework.TypeSpecProtoOrBuilder getTypeSpecValueOrBuilder() {
      // Returns the field builder's live view when available, else the stored spec or default
      // instance.
      if ((kindCase_ == 34) && (typeSpecValueBuilder_ != null)) {
        return typeSpecValueBuilder_.getMessageOrBuilder();
      } else {
        if (kindCase_ == 34) {
          return (org.tensorflow.proto.framework.TypeSpecProto) kind_;
        }
        return org.tensorflow.proto.framework.TypeSpecProto.getDefaultInstance();
      }
    }
    /**
     * <pre>
     * Represents a value for tf.TypeSpec.
     * </pre>
     *
     * <code>.tensorflow.TypeSpecProto type_spec_value = 34;</code>
     */
    private com.google.protobuf.SingleFieldBuilderV3<
        org.tensorflow.proto.framework.TypeSpecProto, org.tensorflow.proto.framework.TypeSpecProto.Builder, org.tensorflow.proto.framework.TypeSpecProtoOrBuilder>
        getTypeSpecValueFieldBuilder() {
      // Creates the field builder from the current spec or the default instance and clears kind_,
      // which from then on stays null for this alternative.
      if (typeSpecValueBuilder_ == null) {
        if (!(kindCase_ == 34)) {
          kind_ = org.tensorflow.proto.framework.TypeSpecProto.getDefaultInstance();
        }
        typeSpecValueBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
            org.tensorflow.proto.framework.TypeSpecProto, org.tensorflow.proto.framework.TypeSpecProto.Builder, org.tensorflow.proto.framework.TypeSpecProtoOrBuilder>(
                (org.tensorflow.proto.framework.TypeSpecProto) kind_,
                getParentForChildren(),
                isClean());
        kind_ = null;
      }
      kindCase_ = 34;
      onChanged();;
      return typeSpecValueBuilder_;
    }

    /**
     * Lazily created holder for an editable bounded tensor spec, owning field 35 once created.
     */
    private com.google.protobuf.SingleFieldBuilderV3<
        org.tensorflow.proto.framework.BoundedTensorSpecProto, org.tensorflow.proto.framework.BoundedTensorSpecProto.Builder, org.tensorflow.proto.framework.BoundedTensorSpecProtoOrBuilder> boundedTensorSpecValueBuilder_;
    /**
     * <pre>
     * Represents a value for tf.BoundedTensorSpec.
     * </pre>
     *
     * <code>.tensorflow.BoundedTensorSpecProto bounded_tensor_spec_value = 35;</code>
     */
    public boolean hasBoundedTensorSpecValue() {
      return kindCase_ == 35;
    }
    /**
     * <pre>
     * Represents a value for tf.BoundedTensorSpec.
     * </pre>
     *
     * <code>.tensorflow.BoundedTensorSpecProto bounded_tensor_spec_value = 35;</code>
     */
    public org.tensorflow.proto.framework.BoundedTensorSpecProto getBoundedTensorSpecValue() {
      // Returns the bounded spec from the field builder or kind_, or the default instance when
      // field 35 is not active.
      if (boundedTensorSpecValueBuilder_ == null) {
        if (kindCase_ == 35) {
          return (org.tensorflow.proto.framework.BoundedTensorSpecProto) kind_;
        }
        return org.tensorflow.proto.framework.BoundedTensorSpecProto.getDefaultInstance();
      } else {
        if (kindCase_ == 35) {
          return boundedTensorSpecValueBuilder_.getMessage();
        }
        return org.tensorflow.proto.framework.BoundedTensorSpecProto.getDefaultInstance();
      }
    }
    /**
     * <pre>
     * Represents a value for tf.BoundedTensorSpec.
     * </pre>
     *
     * <code>.tensorflow.BoundedTensorSpecProto bounded_tensor_spec_value = 35;</code>
     */
    public Builder setBoundedTensorSpecValue(org.tensorflow.proto.framework.BoundedTensorSpecProto value) {
      // Null is rejected on the direct path; field 35 becomes the active alternative.
      if (boundedTensorSpecValueBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        kind_ = value;
        onChanged();
      } else {
        boundedTensorSpecValueBuilder_.setMessage(value);
      }
      kindCase_ = 35;
      return this;
    }
    /**
     * <pre>
     * Represents a value for tf.BoundedTensorSpec.
     * </pre>
     *
     * <code>.tensorflow.BoundedTensorSpecProto bounded_tensor_spec_value = 35;</code>
     */
    public Builder setBoundedTensorSpecValue(
        org.tensorflow.proto.framework.BoundedTensorSpecProto.Builder builderForValue) {
      // Builds the given builder immediately, so the stored value no longer follows it.
      if (boundedTensorSpecValueBuilder_ == null) {
        kind_ = builderForValue.build();
        onChanged();
      } else {
        boundedTensorSpecValueBuilder_.setMessage(builderForValue.build());
      }
      kindCase_ = 35;
      return this;
    }
    /**
     * <pre>
     * Represents a value for tf.BoundedTensorSpec.
     * </pre>
     *
     * <code>.tensorflow.BoundedTensorSpecProto bounded_tensor_spec_value = 35;</code>
     */
    public Builder mergeBoundedTensorSpecValue(org.tensorflow.proto.framework.BoundedTensorSpecProto value) {
      // Merges into the existing bounded spec only if field 35 is active and the stored value is
      // not the shared default instance; otherwise replaces.
      if (boundedTensorSpecValueBuilder_ == null) {
        if (kindCase_ == 35 &&
            kind_ != org.tensorflow.proto.framework.BoundedTensorSpecProto.getDefaultInstance()) {
          kind_ = org.tensorflow.proto.framework.BoundedTensorSpecProto.newBuilder((org.tensorflow.proto.framework.BoundedTensorSpecProto) kind_)
              .mergeFrom(value).buildPartial();
        } else {
          kind_ = value;
        }
        onChanged();
      } else {
        if (kindCase_ == 35) {
          boundedTensorSpecValueBuilder_.mergeFrom(value);
        } else {
          boundedTensorSpecValueBuilder_.setMessage(value);
        }
      }
      kindCase_ = 35;
      return this;
    }
    /**
     * <pre>
     * Represents a value for tf.BoundedTensorSpec.
     * </pre>
     *
     * <code>.tensorflow.BoundedTensorSpecProto bounded_tensor_spec_value = 35;</code>
     */
    public Builder clearBoundedTensorSpecValue() {
      // Clears the oneof only when field 35 is active; the field builder is cleared either way.
      if (boundedTensorSpecValueBuilder_ == null) {
        if (kindCase_ == 35) {
          kindCase_ = 0;
          kind_ = null;
          onChanged();
        }
      } else {
        if (kindCase_ == 35) {
          kindCase_ = 0;
          kind_ = null;
        }
        boundedTensorSpecValueBuilder_.clear();
      }
      return this;
    }
    /**
     * <pre>
     * Represents a value for tf.BoundedTensorSpec.
     * </pre>
     *
     * <code>.tensorflow.BoundedTensorSpecProto bounded_tensor_spec_value = 35;</code>
     */
    public org.tensorflow.proto.framework.BoundedTensorSpecProto.Builder getBoundedTensorSpecValueBuilder() {
      // Makes field 35 active and exposes its mutable builder.
      return getBoundedTensorSpecValueFieldBuilder().getBuilder();
    }
    /**
     * <pre>
     * Represents a value for tf.BoundedTensorSpec.
     * </pre>
     *
     * <code>.tensorflow.BoundedTensorSpecProto bounded_tensor_spec_value = 35;</code>
     */
    public org.tensorflow.proto.framework.BoundedTensorSpecProtoOrBuilder getBoundedTensorSpecValueOrBuilder() {
      // Live view through the field builder when it exists and field 35 is active.
      if ((kindCase_ == 35) && (boundedTensorSpecValueBuilder_ != null)) {
        return boundedTensorSpecValueBuilder_.getMessageOrBuilder();
      } else {
        if (kindCase_ == 35) {
          return (org.tensorflow.proto.framework.BoundedTensorSpecProto) kind_;
        }
        return org.tensorflow.proto.framework.BoundedTensorSpecProto.getDefaultInstance();
      }
    }
    /**
     * <pre>
     * Represents a value for tf.BoundedTensorSpec.
     * </pre>
     *
     * <code>.tensorflow.BoundedTensorSpecProto bounded_tensor_spec_value = 35;</code>
     */
    private com.google.protobuf.SingleFieldBuilderV3<
        org.tensorflow.proto.framework.BoundedTensorSpecProto, org.tensorflow.proto.framework.BoundedTensorSpecProto.Builder, org.tensorflow.proto.framework.BoundedTensorSpecProtoOrBuilder>
        getBoundedTensorSpecValueFieldBuilder() {
      // Transfers the current bounded spec, or a default one, into a new field builder and nulls
      // kind_.
      if (boundedTensorSpecValueBuilder_ == null) {
        if (!(kindCase_ == 35)) {
          kind_ = org.tensorflow.proto.framework.BoundedTensorSpecProto.getDefaultInstance();
        }
        boundedTensorSpecValueBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
            org.tensorflow.proto.framework.BoundedTensorSpecProto, org.tensorflow.proto.framework.BoundedTensorSpecProto.Builder, org.tensorflow.proto.framework.BoundedTensorSpecProtoOrBuilder>(
                (org.tensorflow.proto.framework.BoundedTensorSpecProto) kind_,
                getParentForChildren(),
                isClean());
        kind_ = null;
      }
      kindCase_ = 35;
      onChanged();;
      return boundedTensorSpecValueBuilder_;
    }

    /**
     * Lazily created holder for an editable list; once it exists, field 51 lives here rather than
     * in kind_.
     */
    private com.google.protobuf.SingleFieldBuilderV3<
        ListValue, ListValue.Builder, ListValueOrBuilder> listValueBuilder_;
    /**
     * <pre>
     * Represents a list of `Value`.
     * </pre>
     *
     * <code>.tensorflow.ListValue list_value = 51;</code>
     */
    public boolean hasListValue() {
      return kindCase_ == 51;
    }
    /**
     * <pre>
     * Represents a list of `Value`.
     * </pre>
     *
     * <code>.tensorflow.ListValue list_value = 51;</code>
     */
    public ListValue getListValue() {
      // Returns the list from the field builder or kind_, and the ListValue default instance when
      // the list is not active.
      if (listValueBuilder_ == null) {
        if (kindCase_ == 51) {
          return (ListValue) kind_;
        }
        return ListValue.getDefaultInstance();
      } else {
        if (kindCase_ == 51) {
          return listValueBuilder_.getMessage();
        }
        return ListValue.getDefaultInstance();
      }
    }
    /**
     * <pre>
     * Represents a list of `Value`.
     * </pre>
     *
     * <code>.tensorflow.ListValue list_value = 51;</code>
     */
    public Builder setListValue(ListValue value) {
      // Null is rejected on the direct path; setting the list discards any other alternative.
      if (listValueBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        kind_ = value;
        onChanged();
      } else {
        listValueBuilder_.setMessage(value);
      }
      kindCase_ = 51;
      return this;
    }
    /**
     * <pre>
     * Represents a list of `Value`.
     * </pre>
     *
     * <code>.tensorflow.ListValue list_value = 51;</code>
     */
    public Builder setListValue(
        ListValue.Builder builderForValue) {
      // builderForValue is built now, so further edits to it do not reach this builder.
      if (listValueBuilder_ == null) {
        kind_ = builderForValue.build();
        onChanged();
      } else {
        listValueBuilder_.setMessage(builderForValue.build());
      }
      kindCase_ = 51;
      return this;
    }
    /**
     * <pre>
     * Represents a list of `Value`.
     * </pre>
     *
     * <code>.tensorflow.ListValue list_value = 51;</code>
     */
    public Builder mergeListValue(ListValue value) {
      // When a non-default list is already active, value is merged into a copy of it; otherwise
      // value replaces the current alternative outright.
      if (listValueBuilder_ == null) {
        if (kindCase_ == 51 &&
            kind_ != ListValue.getDefaultInstance()) {
          kind_ = ListValue.newBuilder((ListValue) kind_)
              .mergeFrom(value).buildPartial();
        } else {
          kind_ = value;
        }
        onChanged();
      } else {
        if (kindCase_ == 51) {
          listValueBuilder_.mergeFrom(value);
        } else {
          listValueBuilder_.setMessage(value);
        }
      }
      kindCase_ = 51;
      return this;
    }
    /**
     * <pre>
     * Represents a list of `Value`.
     * </pre>
     *
     * <code>.tensorflow.ListValue list_value = 51;</code>
     */
    public Builder clearListValue() {
      // Resets the oneof only if the list was active; an existing field builder is cleared
      // regardless.
      if (listValueBuilder_ == null) {
        if (kindCase_ == 51) {
          kindCase_ = 0;
          kind_ = null;
          onChanged();
        }
      } else {
        if (kindCase_ == 51) {
          kindCase_ = 0;
          kind_ = null;
        }
        listValueBuilder_.clear();
      }
      return this;
    }
    /**
     * <pre>
     * Represents a list of `Value`.
     * </pre>
     *
     * <code>.tensorflow.ListValue list_value = 51;</code>
     */
    public ListValue.Builder getListValueBuilder() {
      // Makes the list active and returns a builder for editing it in place, starting from the
      // stored list or an empty one.
      return getListValueFieldBuilder().getBuilder();
    }
    /**
     * <pre>
     * Represents a list of `Value`.
     * </pre>
     *
     * <code>.tensorflow.ListValue list_value = 51;</code>
     */
    public ListValueOrBuilder getListValueOrBuilder() {
      // Live view through the field builder when both it and the list case are present.
      if ((kindCase_ == 51) && (listValueBuilder_ != null)) {
        return listValueBuilder_.getMessageOrBuilder();
      } else {
        if (kindCase_ == 51) {
          return (ListValue) kind_;
        }
        return ListValue.getDefaultInstance();
      }
    }
    /**
     * <pre>
     * Represents a list of `Value`.
     * </pre>
     *
     * <code>.tensorflow.ListValue list_value = 51;</code>
     */
    private com.google.protobuf.SingleFieldBuilderV3<
        ListValue, ListValue.Builder, ListValueOrBuilder>
        getListValueFieldBuilder() {
      // Seeds the field builder from the stored list, or from the default instance if another
      // alternative was active, and then nulls kind_.
      if (listValueBuilder_ == null) {
        if (!(kindCase_ == 51)) {
          kind_ = ListValue.getDefaultInstance();
        }
        listValueBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
            ListValue, ListValue.Builder, ListValueOrBuilder>(
                (ListValue) kind_,
                getParentForChildren(),
                isClean());
        kind_ = null;
      }
      kindCase_ = 51;
      onChanged();;
      return listValueBuilder_;
    }

    /**
     * Lazily created holder for an editable tuple, owning field 52 once created.
     */
    private com.google.protobuf.SingleFieldBuilderV3<
        TupleValue, TupleValue.Builder, TupleValueOrBuilder> tupleValueBuilder_;
    /**
     * <pre>
     * Represents a tuple of `Value`.
     * </pre>
     *
     * <code>.tensorflow.TupleValue tuple_value = 52;</code>
     */
    public boolean hasTupleValue() {
      return kindCase_ == 52;
    }
    /**
     * <pre>
     * Represents a tuple of `Value`.
     * </pre>
     *
     * <code>.tensorflow.TupleValue tuple_value = 52;</code>
     */
    public TupleValue getTupleValue() {
      // Returns the tuple from the field builder or kind_, or the TupleValue default instance when
      // field 52 is not active.
      if (tupleValueBuilder_ == null) {
        if (kindCase_ == 52) {
          return (TupleValue) kind_;
        }
        return TupleValue.getDefaultInstance();
      } else {
        if (kindCase_ == 52) {
          return tupleValueBuilder_.getMessage();
        }
        return TupleValue.getDefaultInstance();
      }
    }
    /**
     * <pre>
     * Represents a tuple of `Value`.
     * </pre>
     *
     * <code>.tensorflow.TupleValue tuple_value = 52;</code>
     */
    public Builder setTupleValue(TupleValue value) {
      // Rejects null on the direct path; field 52 becomes active.
      if (tupleValueBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        kind_ = value;
        onChanged();
      } else {
        tupleValueBuilder_.setMessage(value);
      }
      kindCase_ = 52;
      return this;
    }
    /**
     * <pre>
     * Represents a tuple of `Value`.
     * </pre>
     *
     * <code>.tensorflow.TupleValue tuple_value = 52;</code>
     */
    public Builder setTupleValue(
        TupleValue.Builder builderForValue) {
      // Builds the passed builder at call time.
      if (tupleValueBuilder_ == null) {
        kind_ = builderForValue.build();
        onChanged();
      } else {
        tupleValueBuilder_.setMessage(builderForValue.build());
      }
      kindCase_ = 52;
      return this;
    }
    /**
     * <pre>
     * Represents a tuple of `Value`.
     * </pre>
     *
     * <code>.tensorflow.TupleValue tuple_value = 52;</code>
     */
    public Builder mergeTupleValue(TupleValue value) {
      // Merges value into an active, non-default tuple; otherwise replaces whatever was held.
      if (tupleValueBuilder_ == null) {
        if (kindCase_ == 52 &&
            kind_ != TupleValue.getDefaultInstance()) {
          kind_ = TupleValue.newBuilder((TupleValue) kind_)
              .mergeFrom(value).buildPartial();
        } else {
          kind_ = value;
        }
        onChanged();
      } else {
        if (kindCase_ == 52) {
          tupleValueBuilder_.mergeFrom(value);
        } else {
          tupleValueBuilder_.setMessage(value);
        }
      }
      kindCase_ = 52;
      return this;
    }
    /**
     * <pre>
     * Represents a tuple of `Value`.
     * </pre>
     *
     * <code>.tensorflow.TupleValue tuple_value = 52;</code>
     */
    public Builder clearTupleValue() {
      // The oneof is reset only if field 52 was active; an existing field builder is cleared
      // either way.
      if (tupleValueBuilder_ == null) {
        if (kindCase_ == 52) {
          kindCase_ = 0;
          kind_ = null;
          onChanged();
        }
      } else {
        if (kindCase_ == 52) {
          kindCase_ = 0;
          kind_ = null;
        }
        tupleValueBuilder_.clear();
      }
      return this;
    }
    /**
     * <pre>
     * Represents a tuple of `Value`.
     * </pre>
     *
     * <code>.tensorflow.TupleValue tuple_value = 52;</code>
     */
    public TupleValue.Builder getTupleValueBuilder() {
      // Activates field 52 and returns its mutable builder.
      return getTupleValueFieldBuilder().getBuilder();
    }
    /**
     * <pre>
     * Represents a tuple of `Value`.
     * </pre>
     *
     * <code>.tensorflow.TupleValue tuple_value = 52;</code>
     */
    public TupleValueOrBuilder getTupleValueOrBuilder() {
      // Prefers the field builder's live view when field 52 is active and the field builder
      // exists.
      if ((kindCase_ == 52) && (tupleValueBuilder_ != null)) {
        return tupleValueBuilder_.getMessageOrBuilder();
      } else {
        if (kindCase_ == 52) {
          return (TupleValue) kind_;
        }
        return TupleValue.getDefaultInstance();
      }
    }
    /**
     * <pre>
     * Represents a tuple of `Value`.
     * </pre>
     *
     * <code>.tensorflow.TupleValue tuple_value = 52;</code>
     */
    private com.google.protobuf.SingleFieldBuilderV3<
        TupleValue, TupleValue.Builder, TupleValueOrBuilder>
        getTupleValueFieldBuilder() {
      // Hands the current tuple, or a default one, to a new field builder and nulls kind_.
      if (tupleValueBuilder_ == null) {
        if (!(kindCase_ == 52)) {
          kind_ = TupleValue.getDefaultInstance();
        }
        tupleValueBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
            TupleValue, TupleValue.Builder, TupleValueOrBuilder>(
                (TupleValue) kind_,
                getParentForChildren(),
                isClean());
        kind_ = null;
      }
      kindCase_ = 52;
      onChanged();;
      return tupleValueBuilder_;
    }

    /**
     * Lazily created holder for an editable dict, owning field 53 once it exists.
     */
    private com.google.protobuf.SingleFieldBuilderV3<
        DictValue, DictValue.Builder, DictValueOrBuilder> dictValueBuilder_;
    /**
     * <pre>
     * Represents a dict `Value`.
     * </pre>
     *
     * <code>.tensorflow.DictValue dict_value = 53;</code>
     */
    public boolean hasDictValue() {
      return kindCase_ == 53;
    }
    /**
     * <pre>
     * Represents a dict `Value`.
     * </pre>
     *
     * <code>.tensorflow.DictValue dict_value = 53;</code>
     */
    public DictValue getDictValue() {
      // Returns the dict from the field builder or kind_, defaulting to the DictValue default
      // instance when field 53 is not active.
      if (dictValueBuilder_ == null) {
        if (kindCase_ == 53) {
          return (DictValue) kind_;
        }
        return DictValue.getDefaultInstance();
      } else {
        if (kindCase_ == 53) {
          return dictValueBuilder_.getMessage();
        }
        return DictValue.getDefaultInstance();
      }
    }
    /**
     * <pre>
     * Represents a dict `Value`.
     * </pre>
     *
     * <code>.tensorflow.DictValue dict_value = 53;</code>
     */
    public Builder setDictValue(DictValue value) {
      // Null is rejected on the direct path; setting makes field 53 active.
      if (dictValueBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        kind_ = value;
        onChanged();
      } else {
        dictValueBuilder_.setMessage(value);
      }
      kindCase_ = 53;
      return this;
    }
    /**
     * <pre>
     * Represents a dict `Value`.
     * </pre>
     *
     * <code>.tensorflow.DictValue dict_value = 53;</code>
     */
    public Builder setDictValue(
        DictValue.Builder builderForValue) {
      // Snapshots the given builder by building it immediately.
      if (dictValueBuilder_ == null) {
        kind_ = builderForValue.build();
        onChanged();
      } else {
        dictValueBuilder_.setMessage(builderForValue.build());
      }
      kindCase_ = 53;
      return this;
    }
    /**
     * <pre>
     * Represents a dict `Value`.
     * </pre>
     *
     * <code>.tensorflow.DictValue dict_value = 53;</code>
     */
    public Builder mergeDictValue(DictValue value) {
      // Merges value into an active, non-default dict by building a combined copy; otherwise value
      // replaces the held alternative.
      if (dictValueBuilder_ == null) {
        if (kindCase_ == 53 &&
            kind_ != DictValue.getDefaultInstance()) {
          kind_ = DictValue.newBuilder((DictValue) kind_)
              .mergeFrom(value).buildPartial();
        } else {
          kind_ = value;
        }
        onChanged();
      } else {
        if (kindCase_ == 53) {
          dictValueBuilder_.mergeFrom(value);
        } else {
          dictValueBuilder_.setMessage(value);
        }
      }
      kindCase_ = 53;
      return this;
    }
    /**
     * <pre>
     * Represents a dict `Value`.
     * </pre>
     *
     * <code>.tensorflow.DictValue dict_value = 53;</code>
     */
    public Builder clearDictValue() {
      // Resets the oneof only when field 53 was active, always clearing an existing field builder.
      if (dictValueBuilder_ == null) {
        if (kindCase_ == 53) {
          kindCase_ = 0;
          kind_ = null;
          onChanged();
        }
      } else {
        if (kindCase_ == 53) {
          kindCase_ = 0;
          kind_ = null;
        }
        dictValueBuilder_.clear();
      }
      return this;
    }
    /**
     * <pre>
     * Represents a dict `Value`.
     * </pre>
     *
     * <code>.tensorflow.DictValue dict_value = 53;</code>
     */
    public DictValue.Builder getDictValueBuilder() {
      // Activates field 53 and returns a builder for in-place edits.
      return getDictValueFieldBuilder().getBuilder();
    }
    /**
     * <pre>
     * Represents a dict `Value`.
     * </pre>
     *
     * <code>.tensorflow.DictValue dict_value = 53;</code>
     */
    public DictValueOrBuilder getDictValueOrBuilder() {
      // Live view via the field builder when field 53 is active and the field builder exists.
      if ((kindCase_ == 53) && (dictValueBuilder_ != null)) {
        return dictValueBuilder_.getMessageOrBuilder();
      } else {
        if (kindCase_ == 53) {
          return (DictValue) kind_;
        }
        return DictValue.getDefaultInstance();
      }
    }
    /**
     * <pre>
     * Represents a dict `Value`.
     * </pre>
     *
     * <code>.tensorflow.DictValue dict_value = 53;</code>
     */
    private com.google.protobuf.SingleFieldBuilderV3<
        DictValue, DictValue.Builder, DictValueOrBuilder>
        getDictValueFieldBuilder() {
      // Moves the current dict, or a default one, into a new field builder and nulls kind_.
      if (dictValueBuilder_ == null) {
        if (!(kindCase_ == 53)) {
          kind_ = DictValue.getDefaultInstance();
        }
        dictValueBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
            DictValue, DictValue.Builder, DictValueOrBuilder>(
                (DictValue) kind_,
                getParentForChildren(),
                isClean());
        kind_ = null;
      }
      kindCase_ = 53;
      onChanged();;
      return dictValueBuilder_;
    }

    /**
     * Lazily created holder for an editable named tuple, owning field 54 once it exists.
     */
    private com.google.protobuf.SingleFieldBuilderV3<
        NamedTupleValue, NamedTupleValue.Builder, NamedTupleValueOrBuilder> namedTupleValueBuilder_;
    /**
     * <pre>
     * Represents Python's namedtuple.
     * </pre>
     *
     * <code>.tensorflow.NamedTupleValue named_tuple_value = 54;</code>
     */
    public boolean hasNamedTupleValue() {
      return kindCase_ == 54;
    }
    /**
     * <pre>
     * Represents Python's namedtuple.
     * </pre>
     *
     * <code>.tensorflow.NamedTupleValue named_tuple_value = 54;</code>
     */
    public NamedTupleValue getNamedTupleValue() {
      // Returns the named tuple from the field builder or kind_, or the default instance when
      // field 54 is not active.
      if (namedTupleValueBuilder_ == null) {
        if (kindCase_ == 54) {
          return (NamedTupleValue) kind_;
        }
        return NamedTupleValue.getDefaultInstance();
      } else {
        if (kindCase_ == 54) {
          return namedTupleValueBuilder_.getMessage();
        }
        return NamedTupleValue.getDefaultInstance();
      }
    }
    /**
     * <pre>
     * Represents Python's namedtuple.
     * </pre>
     *
     * <code>.tensorflow.NamedTupleValue named_tuple_value = 54;</code>
     */
    public Builder setNamedTupleValue(NamedTupleValue value) {
      // Rejects null on the direct path and makes field 54 active.
      if (namedTupleValueBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        kind_ = value;
        onChanged();
      } else {
        namedTupleValueBuilder_.setMessage(value);
      }
      kindCase_ = 54;
      return this;
    }
    /**
     * <pre>
     * Represents Python's namedtuple.
     * </pre>
     *
     * <code>.tensorflow.NamedTupleValue named_tuple_value = 54;</code>
     */
    public Builder setNamedTupleValue(
        NamedTupleValue.Builder builderForValue) {
      // The given builder is built now, so later edits to it do not apply.
      if (namedTupleValueBuilder_ == null) {
        kind_ = builderForValue.build();
        onChanged();
      } else {
        namedTupleValueBuilder_.setMessage(builderForValue.build());
      }
      kindCase_ = 54;
      return this;
    }
    /**
     * <pre>
     * Represents Python's namedtuple.
     * </pre>
     *
     * <code>.tensorflow.NamedTupleValue named_tuple_value = 54;</code>
     */
    public Builder mergeNamedTupleValue(NamedTupleValue value) {
      // Merges into an active, non-default named tuple; otherwise replaces the current alternative
      // with value.
      if (namedTupleValueBuilder_ == null) {
        if (kindCase_ == 54 &&
            kind_ != NamedTupleValue.getDefaultInstance()) {
          kind_ = NamedTupleValue.newBuilder((NamedTupleValue) kind_)
              .mergeFrom(value).buildPartial();
        } else {
          kind_ = value;
        }
        onChanged();
      } else {
        if (kindCase_ == 54) {
          namedTupleValueBuilder_.mergeFrom(value);
        } else {
          namedTupleValueBuilder_.setMessage(value);
        }
      }
      kindCase_ = 54;
      return this;
    }
    /**
     * <pre>
     * Represents Python's namedtuple.
     * </pre>
     *
     * <code>.tensorflow.NamedTupleValue named_tuple_value = 54;</code>
     */
    public Builder clearNamedTupleValue() {
      // The oneof is cleared only when field 54 was active, but an existing field builder is
      // always cleared.
      if (namedTupleValueBuilder_ == null) {
        if (kindCase_ == 54) {
          kindCase_ = 0;
          kind_ = null;
          onChanged();
        }
      } else {
        if (kindCase_ == 54) {
          kindCase_ = 0;
          kind_ = null;
        }
        namedTupleValueBuilder_.clear();
      }
      return this;
    }
    /**
     * <pre>
     * Represents Python's namedtuple.
     * </pre>
     *
     * <code>.tensorflow.NamedTupleValue named_tuple_value = 54;</code>
     */
    public NamedTupleValue.Builder getNamedTupleValueBuilder() {
      // Makes field 54 active and returns its mutable builder.
      return getNamedTupleValueFieldBuilder().getBuilder();
    }
    /**
     * <pre>
     * Represents Python's namedtuple.
     * </pre>
     *
     * <code>.tensorflow.NamedTupleValue named_tuple_value = 54;</code>
     */
    public NamedTupleValueOrBuilder getNamedTupleValueOrBuilder() {
      // Live view through the field builder when one exists and field 54 is active.
      if ((kindCase_ == 54) && (namedTupleValueBuilder_ != null)) {
        return namedTupleValueBuilder_.getMessageOrBuilder();
      } else {
        if (kindCase_ == 54) {
          return (NamedTupleValue) kind_;
        }
        return NamedTupleValue.getDefaultInstance();
      }
    }
    /**
     * <pre>
     * Represents Python's namedtuple.
     * </pre>
     *
     * <code>.tensorflow.NamedTupleValue named_tuple_value = 54;</code>
     */
    private com.google.protobuf.SingleFieldBuilderV3<
        NamedTupleValue, NamedTupleValue.Builder, NamedTupleValueOrBuilder>
        getNamedTupleValueFieldBuilder() {
      // Seeds a new field builder from the current named tuple or a default one, then nulls kind_
      // so the field builder owns the value.
      if (namedTupleValueBuilder_ == null) {
        if (!(kindCase_ == 54)) {
          kind_ = NamedTupleValue.getDefaultInstance();
        }
        namedTupleValueBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
            NamedTupleValue, NamedTupleValue.Builder, NamedTupleValueOrBuilder>(
                (NamedTupleValue) kind_,
                getParentForChildren(),
                isClean());
        kind_ = null;
      }
      kindCase_ = 54;
      onChanged();;
      return namedTupleValueBuilder_;
    }
    /**
     * Replaces the whole unknown-field set, unlike mergeFrom, which combines the two sets through
     * mergeUnknownFields.
     */
    @java.lang.Override
    public final Builder setUnknownFields(
        final com.google.protobuf.UnknownFieldSet unknownFields) {
      return super.setUnknownFields(unknownFields);
    }

    /**
     * Combines the given unknown fields with those already held; mergeFrom relies on this.
     */
    @java.lang.Override
    public final Builder mergeUnknownFields(
        final com.google.protobuf.UnknownFieldSet unknownFields) {
      return super.mergeUnknownFields(unknownFields);
    }


    // @@protoc_insertion_point(builder_scope:tensorflow.StructuredValue)
  }

  // @@protoc_insertion_point(class_scope:tensorflow.StructuredValue)
  private static final org.tensorflow.proto.framework.StructuredValue DEFAULT_INSTANCE;
  static {
    // Created once with KIND_NOT_SET. It is the source of newBuilder and the target of the
    // identity checks in mergeFrom and toBuilder.
    DEFAULT_INSTANCE = new org.tensorflow.proto.framework.StructuredValue();
  }

  /**
   * Returns the shared empty message; callers must not expect a new object per call.
   */
  public static org.tensorflow.proto.framework.StructuredValue getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * parsePartialFrom builds through the stream constructor; the public parseFrom entry points add
   * the initialization check and exception handling on top of it.
   */
  private static final com.google.protobuf.Parser<StructuredValue>
      PARSER = new com.google.protobuf.AbstractParser<StructuredValue>() {
    @java.lang.Override
    public StructuredValue parsePartialFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return new StructuredValue(input, extensionRegistry);
    }
  };

  /**
   * Exposes the same parser that nested readers such as readMessage use to decode this type.
   */
  public static com.google.protobuf.Parser<StructuredValue> parser() {
    return PARSER;
  }

  @java.lang.Override
  public com.google.protobuf.Parser<StructuredValue> getParserForType() {
    return PARSER;
  }

  @java.lang.Override
  public org.tensorflow.proto.framework.StructuredValue getDefaultInstanceForType() {
    // Returns the shared empty message, the same one getDefaultInstance returns.
    return DEFAULT_INSTANCE;
  }

}
