/*
 * Holds a machine description (host name, serial identifier, platform, CPU and memory
 * sub-messages, and two lists of device entries) as an immutable protobuf message with a mutable
 * Builder. Bytes come in through PARSER, whose parsePartialFrom runs the stream-reading
 * constructor; that constructor fills the fields tag by tag and then freezes the lists. Output
 * runs the other way through writeTo and getSerializedSize, which must skip and emit exactly the
 * same fields. The Builder keeps each message field either as a plain value or, once a nested
 * builder is requested, inside a field builder, and buildPartial copies whichever one is live into
 * a new message. Lists are shared between a builder and the messages it built until the builder
 * changes them again.
 */
package org.tensorflow.proto.util.testlog;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.Any;
import com.google.protobuf.AnyOrBuilder;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Protobuf type {@code tensorflow.MachineConfiguration}
 */
public final class MachineConfiguration extends
    GeneratedMessageV3 implements
    MachineConfigurationOrBuilder {

  private static final long serialVersionUID = 0L;

  // Use MachineConfiguration.newBuilder() to construct.
  private MachineConfiguration(GeneratedMessageV3.Builder<?> builder) {
    // Only buildPartial calls this constructor. Every declared field is left at its Java default
    // here, and buildPartial assigns each of them right after construction.
    super(builder);
  }

  /**
   * Sets every field to its empty default: empty strings, null sub-messages (which the getters
   * report as absent) and the shared immutable empty list for both repeated fields.
   * DEFAULT_INSTANCE, newInstance and the parsing constructor all start from this state.
   */
  private MachineConfiguration() {
    hostname_ = "";
    serialIdentifier_ = "";
    deviceInfo_ = Collections.emptyList();
    availableDeviceInfo_ = Collections.emptyList();
  }

  /**
   * Reflective hook the protobuf runtime uses to obtain a blank instance; the parameter only keeps
   * this overload distinct.
   */
  @Override
  @SuppressWarnings({"unused"})
  protected Object newInstance(
      UnusedPrivateParameter unused) {
    return new MachineConfiguration();
  }

  @Override
  public final UnknownFieldSet getUnknownFields() {
    // Holds fields read from the wire whose numbers this type does not declare, so writeTo can
    // emit them again unchanged.
    return this.unknownFields;
  }

  /**
   * Reads one message from the stream until tag 0 (end of input) or an end-group tag. Each known
   * field is assigned as it appears; fields may come in any order, and any tag may repeat.
   */
  private MachineConfiguration(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    this();
    // A null registry is rejected before any bytes are read.
    if (extensionRegistry == null) {
      throw new NullPointerException();
    }
    // Bit 0x1 records that deviceInfo_ now holds a private ArrayList, and bit 0x2 records the same
    // for availableDeviceInfo_. Until a bit is set, that field still points at the shared empty
    // list set by this().
    int mutable_bitField0_ = 0;
    // Collects fields with unrecognized numbers so they survive a parse and re-serialize round
    // trip.
    com.google.protobuf.UnknownFieldSet.Builder unknownFields =
        com.google.protobuf.UnknownFieldSet.newBuilder();
    try {
      boolean done = false;
      while (!done) {
        // A tag is the field number shifted left by three bits, ORed with the wire type. Every
        // field here is length-delimited (wire type 2), so field 1 gives 1*8+2 = 10, field 2 gives
        // 18, and so on up to field 7, which gives 58.
        int tag = input.readTag();
        switch (tag) {
          // readTag returns 0 at the end of the input, which ends the loop normally.
          case 0:
            done = true;
            break;
          case 10: {
            // readStringRequireUtf8 fails on malformed UTF-8, so after a successful parse
            // hostname_ always holds valid text. If field 1 appears twice, the later value
            // overwrites the earlier one.
            String s = input.readStringRequireUtf8();

            hostname_ = s;
            break;
          }
          case 18: {
            // When platform_info occurs more than once, the later copy is merged into the earlier
            // one rather than replacing it. The old value becomes a builder, the new one is
            // parsed, and mergeFrom overlays it. For example, a first copy that sets only one
            // sub-field and a second copy that sets a different one yield a value with both set.
            PlatformInfo.Builder subBuilder = null;
            if (platformInfo_ != null) {
              subBuilder = platformInfo_.toBuilder();
            }
            platformInfo_ = input.readMessage(PlatformInfo.parser(), extensionRegistry);
            if (subBuilder != null) {
              subBuilder.mergeFrom(platformInfo_);
              // buildPartial accepts the merged value without an initialization check.
              platformInfo_ = subBuilder.buildPartial();
            }

            break;
          }
          case 26: {
            // cpu_info follows the same merge-on-repeat rule as platform_info.
            CPUInfo.Builder subBuilder = null;
            if (cpuInfo_ != null) {
              subBuilder = cpuInfo_.toBuilder();
            }
            cpuInfo_ = input.readMessage(CPUInfo.parser(), extensionRegistry);
            if (subBuilder != null) {
              subBuilder.mergeFrom(cpuInfo_);
              cpuInfo_ = subBuilder.buildPartial();
            }

            break;
          }
          case 34: {
            // On the first device_info entry, the shared empty list is replaced with an ArrayList
            // this constructor owns. Later entries append to it in wire order, so the list order
            // matches the stream order.
            if (!((mutable_bitField0_ & 0x00000001) != 0)) {
              deviceInfo_ = new ArrayList<Any>();
              mutable_bitField0_ |= 0x00000001;
            }
            deviceInfo_.add(
                input.readMessage(Any.parser(), extensionRegistry));
            break;
          }
          case 42: {
            // Allocation is lazy in the same way for available_device_info, tracked by bit 0x2.
            if (!((mutable_bitField0_ & 0x00000002) != 0)) {
              availableDeviceInfo_ = new ArrayList<AvailableDeviceInfo>();
              mutable_bitField0_ |= 0x00000002;
            }
            availableDeviceInfo_.add(
                input.readMessage(AvailableDeviceInfo.parser(), extensionRegistry));
            break;
          }
          case 50: {
            // memory_info follows the same merge-on-repeat rule as platform_info.
            MemoryInfo.Builder subBuilder = null;
            if (memoryInfo_ != null) {
              subBuilder = memoryInfo_.toBuilder();
            }
            memoryInfo_ = input.readMessage(MemoryInfo.parser(), extensionRegistry);
            if (subBuilder != null) {
              subBuilder.mergeFrom(memoryInfo_);
              memoryInfo_ = subBuilder.buildPartial();
            }

            break;
          }
          case 58: {
            // Field 7 is accepted wherever it appears in the stream; position does not affect the
            // result.
            String s = input.readStringRequireUtf8();

            serialIdentifier_ = s;
            break;
          }
          default:
            // Unrecognized tags are stored in unknownFields. parseUnknownField returns false on an
            // end-group tag, and that also stops the loop.
            if (!parseUnknownField(input, unknownFields,
                extensionRegistry, tag)) {
              done = true;
            }
            break;
        }
      }
    } catch (InvalidProtocolBufferException e) {
      // The partly filled message is attached to the exception, so a caller such as
      // Builder.mergeFrom(CodedInputStream) can still recover what was read.
      throw e.setUnfinishedMessage(this);
    } catch (IOException e) {
      // Plain I/O failures are wrapped the same way, so callers only ever see
      // InvalidProtocolBufferException from this constructor.
      throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
    } finally {
      // This block runs on success and on failure alike, so even an unfinished message exposes
      // only unmodifiable lists. A list whose bit is clear is still the immutable empty list and
      // needs no wrapping.
      if (((mutable_bitField0_ & 0x00000001) != 0)) {
        deviceInfo_ = Collections.unmodifiableList(deviceInfo_);
      }
      if (((mutable_bitField0_ & 0x00000002) != 0)) {
        availableDeviceInfo_ = Collections.unmodifiableList(availableDeviceInfo_);
      }
      // Unknown fields are frozen last, after the lists, so the message is complete whichever way
      // the loop ended.
      this.unknownFields = unknownFields.build();
      makeExtensionsImmutable();
    }
  }

  public static final Descriptors.Descriptor
      getDescriptor() {
    // Schema descriptor for this type, kept in TestLogProtos; reflection and hashCode both use it.
    return TestLogProtos.internal_static_tensorflow_MachineConfiguration_descriptor;
  }

  @Override
  protected FieldAccessorTable
      internalGetFieldAccessorTable() {
    // Binds reflective field access to the accessor methods of this class and its Builder;
    // ensureFieldAccessorsInitialized completes the table on first use.
    return TestLogProtos.internal_static_tensorflow_MachineConfiguration_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            MachineConfiguration.class, Builder.class);
  }

  /**
   * Wire field number. hashCode mixes these numbers in so that equal values in different fields
   * still hash differently.
   */
  public static final int HOSTNAME_FIELD_NUMBER = 1;
  /**
   * Holds either a String or a UTF-8 ByteString; each getter converts on demand and stores the
   * converted form back here. The field is volatile so a cached swap becomes visible to other
   * threads; both forms hold the same text, so a reader that sees either one gets a correct
   * answer.
   */
  private volatile Object hostname_;
  /**
   * <code>string hostname = 1;</code>
   */
  public String getHostname() {
    // Returns the String directly if one is cached. Otherwise it decodes the bytes once and
    // replaces the field with the String, so later calls skip the decode.
    Object ref = hostname_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      com.google.protobuf.ByteString bs =
          (com.google.protobuf.ByteString) ref;
      String s = bs.toStringUtf8();
      hostname_ = s;
      return s;
    }
  }
  /**
   * <code>string hostname = 1;</code>
   */
  public com.google.protobuf.ByteString
      getHostnameBytes() {
    // Mirror of getHostname: encodes a String to UTF-8 once and caches the ByteString. writeTo and
    // getSerializedSize use this ByteString for their emptiness checks.
    Object ref = hostname_;
    if (ref instanceof String) {
      com.google.protobuf.ByteString b =
          com.google.protobuf.ByteString.copyFromUtf8(
              (String) ref);
      hostname_ = b;
      return b;
    } else {
      return (com.google.protobuf.ByteString) ref;
    }
  }

  /**
   * Field number 7, although declared second here; writeTo still emits it last, in number order.
   */
  public static final int SERIAL_IDENTIFIER_FIELD_NUMBER = 7;
  /**
   * Uses the same String-or-ByteString caching scheme as hostname_.
   */
  private volatile Object serialIdentifier_;
  /**
   * <code>string serial_identifier = 7;</code>
   */
  public String getSerialIdentifier() {
    // Follows the same decode-and-cache path as getHostname.
    Object ref = serialIdentifier_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      com.google.protobuf.ByteString bs =
          (com.google.protobuf.ByteString) ref;
      String s = bs.toStringUtf8();
      serialIdentifier_ = s;
      return s;
    }
  }
  /**
   * <code>string serial_identifier = 7;</code>
   */
  public com.google.protobuf.ByteString
      getSerialIdentifierBytes() {
    // Follows the same encode-and-cache path as getHostnameBytes.
    Object ref = serialIdentifier_;
    if (ref instanceof String) {
      com.google.protobuf.ByteString b =
          com.google.protobuf.ByteString.copyFromUtf8(
              (String) ref);
      serialIdentifier_ = b;
      return b;
    } else {
      return (com.google.protobuf.ByteString) ref;
    }
  }

  public static final int PLATFORM_INFO_FIELD_NUMBER = 2;
  /**
   * Null means the field was absent; the getters then return PlatformInfo's default instance,
   * never null.
   */
  private PlatformInfo platformInfo_;
  /**
   * <code>.tensorflow.PlatformInfo platform_info = 2;</code>
   */
  public boolean hasPlatformInfo() {
    // Presence is tracked by null-ness alone, so a PlatformInfo that is set but all-default still
    // reports true and is still written.
    return platformInfo_ != null;
  }
  /**
   * <code>.tensorflow.PlatformInfo platform_info = 2;</code>
   */
  public PlatformInfo getPlatformInfo() {
    return platformInfo_ == null ? PlatformInfo.getDefaultInstance() : platformInfo_;
  }
  /**
   * <code>.tensorflow.PlatformInfo platform_info = 2;</code>
   */
  public PlatformInfoOrBuilder getPlatformInfoOrBuilder() {
    // The message is immutable, so the stored value doubles as its own read-only view.
    return getPlatformInfo();
  }

  public static final int CPU_INFO_FIELD_NUMBER = 3;
  /**
   * Follows the same null-means-absent rule as platformInfo_.
   */
  private CPUInfo cpuInfo_;
  /**
   * <code>.tensorflow.CPUInfo cpu_info = 3;</code>
   */
  public boolean hasCpuInfo() {
    // Follows the same null-based presence rule as hasPlatformInfo.
    return cpuInfo_ != null;
  }
  /**
   * <code>.tensorflow.CPUInfo cpu_info = 3;</code>
   */
  public CPUInfo getCpuInfo() {
    return cpuInfo_ == null ? CPUInfo.getDefaultInstance() : cpuInfo_;
  }
  /**
   * <code>.tensorflow.CPUInfo cpu_info = 3;</code>
   */
  public CPUInfoOrBuilder getCpuInfoOrBuilder() {
    return getCpuInfo();
  }

  public static final int DEVICE_INFO_FIELD_NUMBER = 4;
  /**
   * After construction this is either the shared empty list or an unmodifiable wrapper set by the
   * parser or by buildPartial. Each element is a google.protobuf.Any, which carries a type URL and
   * the serialized bytes of some other message.
   */
  private List<Any> deviceInfo_;
  /**
   * <code>repeated .google.protobuf.Any device_info = 4;</code>
   */
  public List<Any> getDeviceInfoList() {
    // Returns the internal list directly. It is unmodifiable, so callers cannot change the message
    // through it.
    return deviceInfo_;
  }
  /**
   * <code>repeated .google.protobuf.Any device_info = 4;</code>
   */
  public List<? extends AnyOrBuilder>
      getDeviceInfoOrBuilderList() {
    return deviceInfo_;
  }
  /**
   * <code>repeated .google.protobuf.Any device_info = 4;</code>
   */
  public int getDeviceInfoCount() {
    return deviceInfo_.size();
  }
  /**
   * <code>repeated .google.protobuf.Any device_info = 4;</code>
   */
  public Any getDeviceInfo(int index) {
    // As with List.get, an index outside 0 to count-1 throws IndexOutOfBoundsException.
    return deviceInfo_.get(index);
  }
  /**
   * <code>repeated .google.protobuf.Any device_info = 4;</code>
   */
  public AnyOrBuilder getDeviceInfoOrBuilder(
      int index) {
    return deviceInfo_.get(index);
  }

  public static final int AVAILABLE_DEVICE_INFO_FIELD_NUMBER = 5;
  /**
   * Follows the same immutability rule as deviceInfo_.
   */
  private List<AvailableDeviceInfo> availableDeviceInfo_;
  /**
   * <code>repeated .tensorflow.AvailableDeviceInfo available_device_info = 5;</code>
   */
  public List<AvailableDeviceInfo> getAvailableDeviceInfoList() {
    // Returns the unmodifiable internal list directly, as getDeviceInfoList does.
    return availableDeviceInfo_;
  }
  /**
   * <code>repeated .tensorflow.AvailableDeviceInfo available_device_info = 5;</code>
   */
  public List<? extends AvailableDeviceInfoOrBuilder>
      getAvailableDeviceInfoOrBuilderList() {
    return availableDeviceInfo_;
  }
  /**
   * <code>repeated .tensorflow.AvailableDeviceInfo available_device_info = 5;</code>
   */
  public int getAvailableDeviceInfoCount() {
    return availableDeviceInfo_.size();
  }
  /**
   * <code>repeated .tensorflow.AvailableDeviceInfo available_device_info = 5;</code>
   */
  public AvailableDeviceInfo getAvailableDeviceInfo(int index) {
    // As with List.get, an index outside 0 to count-1 throws IndexOutOfBoundsException.
    return availableDeviceInfo_.get(index);
  }
  /**
   * <code>repeated .tensorflow.AvailableDeviceInfo available_device_info = 5;</code>
   */
  public AvailableDeviceInfoOrBuilder getAvailableDeviceInfoOrBuilder(
      int index) {
    return availableDeviceInfo_.get(index);
  }

  public static final int MEMORY_INFO_FIELD_NUMBER = 6;
  /**
   * Follows the same null-means-absent rule as platformInfo_.
   */
  private MemoryInfo memoryInfo_;
  /**
   * <code>.tensorflow.MemoryInfo memory_info = 6;</code>
   */
  public boolean hasMemoryInfo() {
    return memoryInfo_ != null;
  }
  /**
   * <code>.tensorflow.MemoryInfo memory_info = 6;</code>
   */
  public MemoryInfo getMemoryInfo() {
    return memoryInfo_ == null ? MemoryInfo.getDefaultInstance() : memoryInfo_;
  }
  /**
   * <code>.tensorflow.MemoryInfo memory_info = 6;</code>
   */
  public MemoryInfoOrBuilder getMemoryInfoOrBuilder() {
    return getMemoryInfo();
  }

  /**
   * Cached answer for isInitialized: -1 means not yet computed, 1 means true and 0 means false.
   */
  private byte memoizedIsInitialized = -1;
  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    // No field of this type has a required check, so the answer is always true and is cached as 1.
    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public void writeTo(CodedOutputStream output)
                      throws IOException {
    // Fields are written in field-number order 1 through 7. An empty string is the proto3 default
    // and is skipped, so a message whose hostname is empty writes no field 1 at all.
    if (!getHostnameBytes().isEmpty()) {
      GeneratedMessageV3.writeString(output, 1, hostname_);
    }
    // A singular message field is written whenever it is set, even if every sub-field inside it is
    // at its default.
    if (platformInfo_ != null) {
      output.writeMessage(2, getPlatformInfo());
    }
    if (cpuInfo_ != null) {
      output.writeMessage(3, getCpuInfo());
    }
    // Each list element becomes its own field-4 record, in list order; an empty list writes
    // nothing.
    for (int i = 0; i < deviceInfo_.size(); i++) {
      output.writeMessage(4, deviceInfo_.get(i));
    }
    for (int i = 0; i < availableDeviceInfo_.size(); i++) {
      output.writeMessage(5, availableDeviceInfo_.get(i));
    }
    if (memoryInfo_ != null) {
      output.writeMessage(6, getMemoryInfo());
    }
    // serial_identifier is field 7, so it comes after memory_info in the output.
    if (!getSerialIdentifierBytes().isEmpty()) {
      GeneratedMessageV3.writeString(output, 7, serialIdentifier_);
    }
    // Unknown fields kept from parsing are appended after the known ones.
    unknownFields.writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    int size = memoizedSize;
    // -1 marks the size as not yet computed. Caching is valid because a built message cannot
    // change.
    if (size != -1) return size;

    size = 0;
    // Each term must use the same skip condition as the matching step in writeTo. Otherwise the
    // length prefix an enclosing message writes for this one would disagree with the bytes
    // actually written.
    if (!getHostnameBytes().isEmpty()) {
      // computeStringSize counts the tag, the length varint and the UTF-8 bytes. For example, a
      // hostname of "ab" costs 1 tag byte, plus 1 length byte, plus 2 bytes of text, for 4 in
      // total.
      size += GeneratedMessageV3.computeStringSize(1, hostname_);
    }
    if (platformInfo_ != null) {
      // computeMessageSize counts the tag, the length varint and the nested message's own
      // serialized size.
      size += CodedOutputStream
        .computeMessageSize(2, getPlatformInfo());
    }
    if (cpuInfo_ != null) {
      size += CodedOutputStream
        .computeMessageSize(3, getCpuInfo());
    }
    for (int i = 0; i < deviceInfo_.size(); i++) {
      // Each list entry adds its own tag and length prefix, so three entries cost three tags.
      size += CodedOutputStream
        .computeMessageSize(4, deviceInfo_.get(i));
    }
    for (int i = 0; i < availableDeviceInfo_.size(); i++) {
      size += CodedOutputStream
        .computeMessageSize(5, availableDeviceInfo_.get(i));
    }
    if (memoryInfo_ != null) {
      size += CodedOutputStream
        .computeMessageSize(6, getMemoryInfo());
    }
    if (!getSerialIdentifierBytes().isEmpty()) {
      size += GeneratedMessageV3.computeStringSize(7, serialIdentifier_);
    }
    size += unknownFields.getSerializedSize();
    memoizedSize = size;
    return size;
  }

  @Override
  public boolean equals(final Object obj) {
    // Identity is checked first as a shortcut. Any argument that is not a MachineConfiguration
    // falls through to the superclass comparison.
    if (obj == this) {
     return true;
    }
    if (!(obj instanceof MachineConfiguration)) {
      return super.equals(obj);
    }
    MachineConfiguration other = (MachineConfiguration) obj;

    // Strings are compared by value after any ByteString decoding, so a parsed message and a built
    // one with the same text are equal.
    if (!getHostname()
        .equals(other.getHostname())) return false;
    if (!getSerialIdentifier()
        .equals(other.getSerialIdentifier())) return false;
    // Presence must match before values are compared. An absent field and a present all-default
    // field compare unequal, even though both getters return equal default instances.
    if (hasPlatformInfo() != other.hasPlatformInfo()) return false;
    if (hasPlatformInfo()) {
      if (!getPlatformInfo()
          .equals(other.getPlatformInfo())) return false;
    }
    if (hasCpuInfo() != other.hasCpuInfo()) return false;
    if (hasCpuInfo()) {
      if (!getCpuInfo()
          .equals(other.getCpuInfo())) return false;
    }
    // List.equals compares element by element in order, so the same entries in a different order
    // are unequal.
    if (!getDeviceInfoList()
        .equals(other.getDeviceInfoList())) return false;
    if (!getAvailableDeviceInfoList()
        .equals(other.getAvailableDeviceInfoList())) return false;
    if (hasMemoryInfo() != other.hasMemoryInfo()) return false;
    if (hasMemoryInfo()) {
      if (!getMemoryInfo()
          .equals(other.getMemoryInfo())) return false;
    }
    // Unknown fields take part as well, so two messages that differ only in unrecognized fields
    // are unequal.
    if (!unknownFields.equals(other.unknownFields)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // 0 marks the hash as not yet computed. The result is cached because the message is immutable.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    // Starts from the descriptor hash, then, for each field, mixes in its number and then its
    // value hash. Strings are always mixed in; message fields are mixed in only when present, and
    // lists only when non-empty. Since equals treats empty lists as equal, equal messages still
    // hash equally.
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    hash = (37 * hash) + HOSTNAME_FIELD_NUMBER;
    hash = (53 * hash) + getHostname().hashCode();
    hash = (37 * hash) + SERIAL_IDENTIFIER_FIELD_NUMBER;
    hash = (53 * hash) + getSerialIdentifier().hashCode();
    if (hasPlatformInfo()) {
      hash = (37 * hash) + PLATFORM_INFO_FIELD_NUMBER;
      hash = (53 * hash) + getPlatformInfo().hashCode();
    }
    if (hasCpuInfo()) {
      hash = (37 * hash) + CPU_INFO_FIELD_NUMBER;
      hash = (53 * hash) + getCpuInfo().hashCode();
    }
    if (getDeviceInfoCount() > 0) {
      hash = (37 * hash) + DEVICE_INFO_FIELD_NUMBER;
      hash = (53 * hash) + getDeviceInfoList().hashCode();
    }
    if (getAvailableDeviceInfoCount() > 0) {
      hash = (37 * hash) + AVAILABLE_DEVICE_INFO_FIELD_NUMBER;
      hash = (53 * hash) + getAvailableDeviceInfoList().hashCode();
    }
    if (hasMemoryInfo()) {
      hash = (37 * hash) + MEMORY_INFO_FIELD_NUMBER;
      hash = (53 * hash) + getMemoryInfo().hashCode();
    }
    // Unknown fields are mixed in last, in line with equals comparing them.
    hash = (29 * hash) + unknownFields.hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  public static MachineConfiguration parseFrom(
      ByteBuffer data)
      throws InvalidProtocolBufferException {
    // Every parseFrom overload delegates to PARSER. PARSER builds the message through the stream
    // constructor and then checks isInitialized, a check that always passes for this type.
    return PARSER.parseFrom(data);
  }
  public static MachineConfiguration parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static MachineConfiguration parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static MachineConfiguration parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static MachineConfiguration parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static MachineConfiguration parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static MachineConfiguration parseFrom(InputStream input)
      throws IOException {
    // The InputStream and CodedInputStream variants let I/O errors escape as IOException instead
    // of wrapping them.
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static MachineConfiguration parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }
  public static MachineConfiguration parseDelimitedFrom(InputStream input)
      throws IOException {
    // Reads a varint length prefix first, then exactly that many bytes, so several messages can be
    // read back to back from one stream.
    return GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input);
  }
  public static MachineConfiguration parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  public static MachineConfiguration parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static MachineConfiguration parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  @Override
  public Builder newBuilderForType() { return newBuilder(); }
  public static Builder newBuilder() {
    // Starts from the default instance, which toBuilder turns into an empty Builder without
    // copying anything.
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(MachineConfiguration prototype) {
    // Copies prototype's set fields into a fresh builder via mergeFrom(MachineConfiguration),
    // following that method's rules for empty strings and lists.
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  @Override
  public Builder toBuilder() {
    // The default instance has nothing to copy, so it gets a plain new Builder; any other message
    // is merged into one.
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  @Override
  protected Builder newBuilderForType(
      BuilderParent parent) {
    // This builder is tied to a parent builder and is used when this message is edited as a nested
    // field of another message; its changes are then reported to that parent.
    Builder builder = new Builder(parent);
    return builder;
  }
  /**
   * Protobuf type {@code tensorflow.MachineConfiguration}
   */
  public static final class Builder extends
      GeneratedMessageV3.Builder<Builder> implements
      MachineConfigurationOrBuilder {
    public static final Descriptors.Descriptor
        getDescriptor() {
      return TestLogProtos.internal_static_tensorflow_MachineConfiguration_descriptor;
    }

    @Override
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return TestLogProtos.internal_static_tensorflow_MachineConfiguration_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              MachineConfiguration.class, Builder.class);
    }

    private Builder() {
      // The list field builders are created up front only when the runtime flag
      // alwaysUseFieldBuilders is on; otherwise they are created lazily on first request.
      maybeForceBuilderInitialization();
    }

    private Builder(
        BuilderParent parent) {
      super(parent);
      maybeForceBuilderInitialization();
    }
    private void maybeForceBuilderInitialization() {
      if (MachineConfiguration.alwaysUseFieldBuilders) {
        getDeviceInfoFieldBuilder();
        getAvailableDeviceInfoFieldBuilder();
      }
    }
    @Override
    public Builder clear() {
      // Resets every field to its default. Singular message builders are dropped outright, while
      // list builders, if any exist, are emptied in place and kept.
      super.clear();
      hostname_ = "";

      serialIdentifier_ = "";

      if (platformInfoBuilder_ == null) {
        platformInfo_ = null;
      } else {
        platformInfo_ = null;
        platformInfoBuilder_ = null;
      }
      if (cpuInfoBuilder_ == null) {
        cpuInfo_ = null;
      } else {
        cpuInfo_ = null;
        cpuInfoBuilder_ = null;
      }
      if (deviceInfoBuilder_ == null) {
        deviceInfo_ = Collections.emptyList();
        // Clearing bit 0x1 marks deviceInfo_ as the shared immutable empty list again, so the next
        // edit copies it first.
        bitField0_ = (bitField0_ & ~0x00000001);
      } else {
        deviceInfoBuilder_.clear();
      }
      if (availableDeviceInfoBuilder_ == null) {
        availableDeviceInfo_ = Collections.emptyList();
        // Bit 0x2 is cleared for the same reason, for availableDeviceInfo_.
        bitField0_ = (bitField0_ & ~0x00000002);
      } else {
        availableDeviceInfoBuilder_.clear();
      }
      if (memoryInfoBuilder_ == null) {
        memoryInfo_ = null;
      } else {
        memoryInfo_ = null;
        memoryInfoBuilder_ = null;
      }
      return this;
    }

    @Override
    public Descriptors.Descriptor
        getDescriptorForType() {
      return TestLogProtos.internal_static_tensorflow_MachineConfiguration_descriptor;
    }

    @Override
    public MachineConfiguration getDefaultInstanceForType() {
      return MachineConfiguration.getDefaultInstance();
    }

    @Override
    public MachineConfiguration build() {
      // isInitialized always returns true for this type, so build never throws here and returns
      // the same result as buildPartial.
      MachineConfiguration result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public MachineConfiguration buildPartial() {
      // Copies each field into a new message. String fields are passed on as they are, whether
      // they hold a String or a ByteString.
      MachineConfiguration result = new MachineConfiguration(this);
      int from_bitField0_ = bitField0_;
      result.hostname_ = hostname_;
      result.serialIdentifier_ = serialIdentifier_;
      // When a nested builder exists, it holds the live value and the plain field is null, so the
      // value is built from the nested builder.
      if (platformInfoBuilder_ == null) {
        result.platformInfo_ = platformInfo_;
      } else {
        result.platformInfo_ = platformInfoBuilder_.build();
      }
      if (cpuInfoBuilder_ == null) {
        result.cpuInfo_ = cpuInfo_;
      } else {
        result.cpuInfo_ = cpuInfoBuilder_.build();
      }
      if (deviceInfoBuilder_ == null) {
        // Freezes the builder's own list and hands that same object to the message, then clears
        // bit 0x1 so the builder treats the list as shared. The next edit on this builder
        // therefore copies the list instead of changing the built message. For example, calling
        // build and then addDeviceInfo leaves the first built message's list unchanged.
        if (((bitField0_ & 0x00000001) != 0)) {
          deviceInfo_ = Collections.unmodifiableList(deviceInfo_);
          bitField0_ = (bitField0_ & ~0x00000001);
        }
        result.deviceInfo_ = deviceInfo_;
      } else {
        result.deviceInfo_ = deviceInfoBuilder_.build();
      }
      if (availableDeviceInfoBuilder_ == null) {
        // Uses the same freeze-and-share step for available_device_info, with bit 0x2.
        if (((bitField0_ & 0x00000002) != 0)) {
          availableDeviceInfo_ = Collections.unmodifiableList(availableDeviceInfo_);
          bitField0_ = (bitField0_ & ~0x00000002);
        }
        result.availableDeviceInfo_ = availableDeviceInfo_;
      } else {
        result.availableDeviceInfo_ = availableDeviceInfoBuilder_.build();
      }
      if (memoryInfoBuilder_ == null) {
        result.memoryInfo_ = memoryInfo_;
      } else {
        result.memoryInfo_ = memoryInfoBuilder_.build();
      }
      // onBuilt marks this builder clean, so the next change notifies an attached parent builder,
      // if there is one.
      onBuilt();
      return result;
    }

    @Override
    public Builder clone() {
      // clone and the reflective setters below only narrow the return type to Builder; the
      // superclass does the work.
      return super.clone();
    }
    @Override
    public Builder setField(
        Descriptors.FieldDescriptor field,
        Object value) {
      return super.setField(field, value);
    }
    @Override
    public Builder clearField(
        Descriptors.FieldDescriptor field) {
      return super.clearField(field);
    }
    @Override
    public Builder clearOneof(
        Descriptors.OneofDescriptor oneof) {
      return super.clearOneof(oneof);
    }
    @Override
    public Builder setRepeatedField(
        Descriptors.FieldDescriptor field,
        int index, Object value) {
      return super.setRepeatedField(field, index, value);
    }
    @Override
    public Builder addRepeatedField(
        Descriptors.FieldDescriptor field,
        Object value) {
      return super.addRepeatedField(field, value);
    }
    @Override
    public Builder mergeFrom(Message other) {
      // A message of this exact type takes the typed merge below. Any other message goes through
      // the superclass's descriptor-driven merge.
      if (other instanceof MachineConfiguration) {
        return mergeFrom((MachineConfiguration)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(MachineConfiguration other) {
      // Merging the default instance would change nothing, so the method returns at once.
      if (other == MachineConfiguration.getDefaultInstance()) return this;
      // A string overwrites only when the other side is non-empty: merging a hostname of "" into
      // "a" keeps "a", while merging "b" gives "b". The raw field is copied, so a ByteString form
      // stays undecoded.
      if (!other.getHostname().isEmpty()) {
        hostname_ = other.hostname_;
        onChanged();
      }
      if (!other.getSerialIdentifier().isEmpty()) {
        serialIdentifier_ = other.serialIdentifier_;
        onChanged();
      }
      // Message fields merge recursively rather than being replaced; see mergePlatformInfo.
      if (other.hasPlatformInfo()) {
        mergePlatformInfo(other.getPlatformInfo());
      }
      if (other.hasCpuInfo()) {
        mergeCpuInfo(other.getCpuInfo());
      }
      if (deviceInfoBuilder_ == null) {
        // Lists are appended. If this builder's list is empty, it adopts the other message's
        // unmodifiable list directly and clears bit 0x1, which avoids a copy. Otherwise it makes
        // its own list mutable and appends every entry; for example, [a] merged with [b, c] gives
        // [a, b, c].
        if (!other.deviceInfo_.isEmpty()) {
          if (deviceInfo_.isEmpty()) {
            deviceInfo_ = other.deviceInfo_;
            bitField0_ = (bitField0_ & ~0x00000001);
          } else {
            ensureDeviceInfoIsMutable();
            deviceInfo_.addAll(other.deviceInfo_);
          }
          onChanged();
        }
      } else {
        if (!other.deviceInfo_.isEmpty()) {
          // If the field builder is empty, it is disposed of and the other list is adopted as
          // shared, just as in the plain case. A new field builder is created again only if the
          // runtime flag asks for eager builders.
          if (deviceInfoBuilder_.isEmpty()) {
            deviceInfoBuilder_.dispose();
            deviceInfoBuilder_ = null;
            deviceInfo_ = other.deviceInfo_;
            bitField0_ = (bitField0_ & ~0x00000001);
            deviceInfoBuilder_ = 
              GeneratedMessageV3.alwaysUseFieldBuilders ?
                 getDeviceInfoFieldBuilder() : null;
          } else {
            deviceInfoBuilder_.addAllMessages(other.deviceInfo_);
          }
        }
      }
      // available_device_info follows the same append rules, tracked by bit 0x2.
      if (availableDeviceInfoBuilder_ == null) {
        if (!other.availableDeviceInfo_.isEmpty()) {
          if (availableDeviceInfo_.isEmpty()) {
            availableDeviceInfo_ = other.availableDeviceInfo_;
            bitField0_ = (bitField0_ & ~0x00000002);
          } else {
            ensureAvailableDeviceInfoIsMutable();
            availableDeviceInfo_.addAll(other.availableDeviceInfo_);
          }
          onChanged();
        }
      } else {
        if (!other.availableDeviceInfo_.isEmpty()) {
          if (availableDeviceInfoBuilder_.isEmpty()) {
            availableDeviceInfoBuilder_.dispose();
            availableDeviceInfoBuilder_ = null;
            availableDeviceInfo_ = other.availableDeviceInfo_;
            bitField0_ = (bitField0_ & ~0x00000002);
            availableDeviceInfoBuilder_ = 
              GeneratedMessageV3.alwaysUseFieldBuilders ?
                 getAvailableDeviceInfoFieldBuilder() : null;
          } else {
            availableDeviceInfoBuilder_.addAllMessages(other.availableDeviceInfo_);
          }
        }
      }
      if (other.hasMemoryInfo()) {
        mergeMemoryInfo(other.getMemoryInfo());
      }
      // The other message's unknown fields are merged too, and then a single change notification
      // covers the whole merge.
      this.mergeUnknownFields(other.unknownFields);
      onChanged();
      return this;
    }

    @Override
    public final boolean isInitialized() {
      // There are no required fields, so a builder is always complete.
      return true;
    }

    @Override
    public Builder mergeFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      MachineConfiguration parsedMessage = null;
      try {
        // Parses a whole message first and merges it afterwards, so fields already in this builder
        // combine with the parsed ones under the usual merge rules.
        parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        // On a parse error, the fields read so far are still merged by the finally block before
        // the underlying IOException is rethrown, so the builder can be left partly updated.
        parsedMessage = (MachineConfiguration) e.getUnfinishedMessage();
        throw e.unwrapIOException();
      } finally {
        if (parsedMessage != null) {
          mergeFrom(parsedMessage);
        }
      }
      return this;
    }
    /**
     * Bit 0x1 means deviceInfo_ is a private mutable ArrayList owned by this builder, and bit 0x2
     * means the same for availableDeviceInfo_. A clear bit means the list may be shared with a
     * built message or be the immutable empty list, so it must be copied before any change.
     */
    private int bitField0_;

    /**
     * Holds a String or a ByteString, converted and cached by the getters the same way as in the
     * message.
     */
    private Object hostname_ = "";
    /**
     * <code>string hostname = 1;</code>
     */
    public String getHostname() {
      // Decodes the bytes on first read and keeps the String for later calls.
      Object ref = hostname_;
      if (!(ref instanceof String)) {
        com.google.protobuf.ByteString bs =
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        hostname_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>string hostname = 1;</code>
     */
    public com.google.protobuf.ByteString
        getHostnameBytes() {
      Object ref = hostname_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8(
                (String) ref);
        hostname_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    /**
     * <code>string hostname = 1;</code>
     */
    public Builder setHostname(
        String value) {
      // Null is rejected; clearHostname is the way to return to the empty default.
      if (value == null) {
    throw new NullPointerException();
  }
  
      hostname_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>string hostname = 1;</code>
     */
    public Builder clearHostname() {
      
      // Restores the value held by the default instance, which is the empty string set in its
      // constructor.
      hostname_ = getDefaultInstance().getHostname();
      onChanged();
      return this;
    }
    /**
     * <code>string hostname = 1;</code>
     */
    public Builder setHostnameBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  // checkByteStringIsUtf8 throws IllegalArgumentException on bytes that are not valid UTF-8, so
  // the getters' later decode always sees well-formed text.
  checkByteStringIsUtf8(value);
      
      hostname_ = value;
      onChanged();
      return this;
    }

    /**
     * Uses the same String-or-ByteString scheme as hostname_.
     */
    private Object serialIdentifier_ = "";
    /**
     * <code>string serial_identifier = 7;</code>
     */
    public String getSerialIdentifier() {
      Object ref = serialIdentifier_;
      if (!(ref instanceof String)) {
        com.google.protobuf.ByteString bs =
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        serialIdentifier_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>string serial_identifier = 7;</code>
     */
    public com.google.protobuf.ByteString
        getSerialIdentifierBytes() {
      Object ref = serialIdentifier_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8(
                (String) ref);
        serialIdentifier_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    /**
     * <code>string serial_identifier = 7;</code>
     */
    public Builder setSerialIdentifier(
        String value) {
      // Null is rejected; clearSerialIdentifier is the way to return to the empty default.
      if (value == null) {
    throw new NullPointerException();
  }
  
      serialIdentifier_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>string serial_identifier = 7;</code>
     */
    public Builder clearSerialIdentifier() {
      
      serialIdentifier_ = getDefaultInstance().getSerialIdentifier();
      onChanged();
      return this;
    }
    /**
     * <code>string serial_identifier = 7;</code>
     */
    public Builder setSerialIdentifierBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  // Rejects invalid UTF-8 in the same way as setHostnameBytes.
  checkByteStringIsUtf8(value);
      
      serialIdentifier_ = value;
      onChanged();
      return this;
    }

    /**
     * At most one of platformInfo_ and platformInfoBuilder_ holds the value. Once
     * getPlatformInfoFieldBuilder runs, the value moves into the field builder and platformInfo_
     * is set to null, which is why each method below checks for the field builder first.
     */
    private PlatformInfo platformInfo_;
    private com.google.protobuf.SingleFieldBuilderV3<
        PlatformInfo, PlatformInfo.Builder, PlatformInfoOrBuilder> platformInfoBuilder_;
    /**
     * <code>.tensorflow.PlatformInfo platform_info = 2;</code>
     */
    public boolean hasPlatformInfo() {
      // A live field builder counts as present even if nothing was set on it, so calling
      // getPlatformInfoBuilder alone makes the field present and written.
      return platformInfoBuilder_ != null || platformInfo_ != null;
    }
    /**
     * <code>.tensorflow.PlatformInfo platform_info = 2;</code>
     */
    public PlatformInfo getPlatformInfo() {
      if (platformInfoBuilder_ == null) {
        return platformInfo_ == null ? PlatformInfo.getDefaultInstance() : platformInfo_;
      } else {
        // Builds a current snapshot from the nested builder.
        return platformInfoBuilder_.getMessage();
      }
    }
    /**
     * <code>.tensorflow.PlatformInfo platform_info = 2;</code>
     */
    public Builder setPlatformInfo(PlatformInfo value) {
      // Replaces any previous value outright, unlike mergePlatformInfo, which overlays fields.
      if (platformInfoBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        platformInfo_ = value;
        onChanged();
      } else {
        platformInfoBuilder_.setMessage(value);
      }

      return this;
    }
    /**
     * <code>.tensorflow.PlatformInfo platform_info = 2;</code>
     */
    public Builder setPlatformInfo(
        PlatformInfo.Builder builderForValue) {
      if (platformInfoBuilder_ == null) {
        // The passed builder is built at once, so later edits to it do not reach this field.
        platformInfo_ = builderForValue.build();
        onChanged();
      } else {
        platformInfoBuilder_.setMessage(builderForValue.build());
      }

      return this;
    }
    /**
     * <code>.tensorflow.PlatformInfo platform_info = 2;</code>
     */
    public Builder mergePlatformInfo(PlatformInfo value) {
      // If a value is already set, the new one is overlaid field by field through a temporary
      // builder. If no value is set, the passed message is stored as it is.
      if (platformInfoBuilder_ == null) {
        if (platformInfo_ != null) {
          platformInfo_ =
            PlatformInfo.newBuilder(platformInfo_).mergeFrom(value).buildPartial();
        } else {
          platformInfo_ = value;
        }
        onChanged();
      } else {
        platformInfoBuilder_.mergeFrom(value);
      }

      return this;
    }
    /**
     * <code>.tensorflow.PlatformInfo platform_info = 2;</code>
     */
    public Builder clearPlatformInfo() {
      // Clearing while a field builder exists drops the builder itself, so hasPlatformInfo becomes
      // false and a later getPlatformInfoBuilder starts from the default value.
      if (platformInfoBuilder_ == null) {
        platformInfo_ = null;
        onChanged();
      } else {
        platformInfo_ = null;
        platformInfoBuilder_ = null;
      }

      return this;
    }
    /**
     * <code>.tensorflow.PlatformInfo platform_info = 2;</code>
     */
    public PlatformInfo.Builder getPlatformInfoBuilder() {

      // Notifies first, because the caller will edit the returned nested builder directly. Edits
      // made through it show up in getPlatformInfo and in buildPartial.
      onChanged();
      return getPlatformInfoFieldBuilder().getBuilder();
    }
    /**
     * <code>.tensorflow.PlatformInfo platform_info = 2;</code>
     */
    public PlatformInfoOrBuilder getPlatformInfoOrBuilder() {
      // Returns the nested builder's read view when one exists; otherwise it returns the stored
      // message or the default instance.
      if (platformInfoBuilder_ != null) {
        return platformInfoBuilder_.getMessageOrBuilder();
      } else {
        return platformInfo_ == null ?
            PlatformInfo.getDefaultInstance() : platformInfo_;
      }
    }
    /**
     * <code>.tensorflow.PlatformInfo platform_info = 2;</code>
     */
    private com.google.protobuf.SingleFieldBuilderV3<
        PlatformInfo, PlatformInfo.Builder, PlatformInfoOrBuilder>
        getPlatformInfoFieldBuilder() {
      if (platformInfoBuilder_ == null) {
        // Created with the current value (or the default instance when unset) and with this
        // builder as parent, so nested edits mark this builder as changed. The plain field is then
        // nulled, so the value has only one owner.
        platformInfoBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
            PlatformInfo, PlatformInfo.Builder, PlatformInfoOrBuilder>(
                getPlatformInfo(),
                getParentForChildren(),
                isClean());
        platformInfo_ = null;
      }
      return platformInfoBuilder_;
    }

    /**
     * cpu_info uses the same value-or-field-builder ownership as platformInfo_.
     */
    private CPUInfo cpuInfo_;
    private com.google.protobuf.SingleFieldBuilderV3<
        CPUInfo, CPUInfo.Builder, CPUInfoOrBuilder> cpuInfoBuilder_;
    /**
     * <code>.tensorflow.CPUInfo cpu_info = 3;</code>
     */
    public boolean hasCpuInfo() {
      // Follows the same presence rule as hasPlatformInfo: a live field builder alone makes the
      // field present.
      return cpuInfoBuilder_ != null || cpuInfo_ != null;
    }
    /**
     * <code>.tensorflow.CPUInfo cpu_info = 3;</code>
     */
    public CPUInfo getCpuInfo() {
      if (cpuInfoBuilder_ == null) {
        return cpuInfo_ == null ? CPUInfo.getDefaultInstance() : cpuInfo_;
      } else {
        return cpuInfoBuilder_.getMessage();
      }
    }
    /**
     * <code>.tensorflow.CPUInfo cpu_info = 3;</code>
     */
    public Builder setCpuInfo(CPUInfo value) {
      if (cpuInfoBuilder_ == null) {
        // Null is rejected; the value replaces any earlier one instead of merging with it.
        if (value == null) {
          throw new NullPointerException();
        }
        cpuInfo_ = value;
        onChanged();
      } else {
        cpuInfoBuilder_.setMessage(value);
      }

      return this;
    }
    /**
     * <code>.tensorflow.CPUInfo cpu_info = 3;</code>
     */
    public Builder setCpuInfo(
        CPUInfo.Builder builderForValue) {
      if (cpuInfoBuilder_ == null) {
        // The passed builder is built now, so later edits to it are not seen here.
        cpuInfo_ = builderForValue.build();
        onChanged();
      } else {
        cpuInfoBuilder_.setMessage(builderForValue.build());
      }

      return this;
    }
    /**
     * <code>.tensorflow.CPUInfo cpu_info = 3;</code>
     */
    public Builder mergeCpuInfo(CPUInfo value) {
      // Uses the same overlay-or-adopt merge as mergePlatformInfo.
      if (cpuInfoBuilder_ == null) {
        if (cpuInfo_ != null) {
          cpuInfo_ =
            CPUInfo.newBuilder(cpuInfo_).mergeFrom(value).buildPartial();
        } else {
          cpuInfo_ = value;
        }
        onChanged();
      } else {
        cpuInfoBuilder_.mergeFrom(value);
      }

      return this;
    }
    /**
     * <code>.tensorflow.CPUInfo cpu_info = 3;</code>
     */
    public Builder clearCpuInfo() {
      // Clearing while a field builder exists drops that builder as well, making the field absent.
      if (cpuInfoBuilder_ == null) {
        cpuInfo_ = null;
        onChanged();
      } else {
        cpuInfo_ = null;
        cpuInfoBuilder_ = null;
      }

      return this;
    }
    /**
     * <code>.tensorflow.CPUInfo cpu_info = 3;</code>
     */
    public CPUInfo.Builder getCpuInfoBuilder() {

      // Notifies first; the returned builder stays linked, so its edits appear in getCpuInfo and
      // buildPartial.
      onChanged();
      return getCpuInfoFieldBuilder().getBuilder();
    }
    /**
     * <code>.tensorflow.CPUInfo cpu_info = 3;</code>
     */
    public CPUInfoOrBuilder getCpuInfoOrBuilder() {
      if (cpuInfoBuilder_ != null) {
        return cpuInfoBuilder_.getMessageOrBuilder();
      } else {
        return cpuInfo_ == null ?
            CPUInfo.getDefaultInstance() : cpuInfo_;
      }
    }
    /**
     * <code>.tensorflow.CPUInfo cpu_info = 3;</code>
     */
    private com.google.protobuf.SingleFieldBuilderV3<
        CPUInfo, CPUInfo.Builder, CPUInfoOrBuilder>
        getCpuInfoFieldBuilder() {
      if (cpuInfoBuilder_ == null) {
        // Moves the current or default value into a new field builder, then nulls cpuInfo_ so only
        // one owner remains.
        cpuInfoBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
            CPUInfo, CPUInfo.Builder, CPUInfoOrBuilder>(
                getCpuInfo(),
                getParentForChildren(),
                isClean());
        cpuInfo_ = null;
      }
      return cpuInfoBuilder_;
    }

    /**
     * Starts as the shared immutable empty list; bit 0x1 of bitField0_ tells whether it has been
     * replaced by a private copy.
     */
    private List<Any> deviceInfo_ = Collections.emptyList();
    /**
     * Copy-on-write: the first change after construction, after buildPartial or after adopting
     * another list copies the current entries into a new ArrayList and sets bit 0x1, and later
     * changes reuse that copy. Without this step, edits would alter a list that a built message
     * already holds, or would throw on an unmodifiable one.
     */
    private void ensureDeviceInfoIsMutable() {
      if (!((bitField0_ & 0x00000001) != 0)) {
        deviceInfo_ = new ArrayList<Any>(deviceInfo_);
        bitField0_ |= 0x00000001;
      }
    }

    /**
     * Once created, this holds the list in place of deviceInfo_, which is then null; each accessor
     * checks it first.
     */
    private com.google.protobuf.RepeatedFieldBuilderV3<
        Any, Any.Builder, AnyOrBuilder> deviceInfoBuilder_;

    /**
     * <code>repeated .google.protobuf.Any device_info = 4;</code>
     */
    public List<Any> getDeviceInfoList() {
      if (deviceInfoBuilder_ == null) {
        // Wrapped as unmodifiable so callers cannot bypass ensureDeviceInfoIsMutable and its bit
        // tracking.
        return Collections.unmodifiableList(deviceInfo_);
      } else {
        return deviceInfoBuilder_.getMessageList();
      }
    }
    /**
     * <code>repeated .google.protobuf.Any device_info = 4;</code>
     */
    public int getDeviceInfoCount() {
      if (deviceInfoBuilder_ == null) {
        return deviceInfo_.size();
      } else {
        return deviceInfoBuilder_.getCount();
      }
    }
    /**
     * <code>repeated .google.protobuf.Any device_info = 4;</code>
     */
    public Any getDeviceInfo(int index) {
      if (deviceInfoBuilder_ == null) {
        return deviceInfo_.get(index);
      } else {
        return deviceInfoBuilder_.getMessage(index);
      }
    }
    /**
     * <code>repeated .google.protobuf.Any device_info = 4;</code>
     */
    public Builder setDeviceInfo(
        int index, Any value) {
      if (deviceInfoBuilder_ == null) {
        // Null values are rejected, and the index must lie within the current size, as for
        // List.set.
        if (value == null) {
          throw new NullPointerException();
        }
        ensureDeviceInfoIsMutable();
        deviceInfo_.set(index, value);
        onChanged();
      } else {
        deviceInfoBuilder_.setMessage(index, value);
      }
      return this;
    }
    /**
     * <code>repeated .google.protobuf.Any device_info = 4;</code>
     */
    public Builder setDeviceInfo(
        int index, Any.Builder builderForValue) {
      if (deviceInfoBuilder_ == null) {
        ensureDeviceInfoIsMutable();
        // Builds the passed builder now; later edits to it are not seen.
        deviceInfo_.set(index, builderForValue.build());
        onChanged();
      } else {
        deviceInfoBuilder_.setMessage(index, builderForValue.build());
      }
      return this;
    }
    /**
     * <code>repeated .google.protobuf.Any device_info = 4;</code>
     */
    public Builder addDeviceInfo(Any value) {
      if (deviceInfoBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureDeviceInfoIsMutable();
        deviceInfo_.add(value);
        onChanged();
      } else {
        deviceInfoBuilder_.addMessage(value);
      }
      return this;
    }
    /**
     * <code>repeated .google.protobuf.Any device_info = 4;</code>
     */
    public Builder addDeviceInfo(
        int index, Any value) {
      if (deviceInfoBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureDeviceInfoIsMutable();
        // Inserts at the given index and shifts later entries along; an index equal to the size
        // appends.
        deviceInfo_.add(index, value);
        onChanged();
      } else {
        deviceInfoBuilder_.addMessage(index, value);
      }
      return this;
    }
    /**
     * <code>repeated .google.protobuf.Any device_info = 4;</code>
     */
    public Builder addDeviceInfo(
        Any.Builder builderForValue) {
      if (deviceInfoBuilder_ == null) {
        ensureDeviceInfoIsMutable();
        deviceInfo_.add(builderForValue.build());
        onChanged();
      } else {
        deviceInfoBuilder_.addMessage(builderForValue.build());
      }
      return this;
    }
    /**
     * <code>repeated .google.protobuf.Any device_info = 4;</code>
     */
    public Builder addDeviceInfo(
        int index, Any.Builder builderForValue) {
      if (deviceInfoBuilder_ == null) {
        ensureDeviceInfoIsMutable();
        deviceInfo_.add(index, builderForValue.build());
        onChanged();
      } else {
        deviceInfoBuilder_.addMessage(index, builderForValue.build());
      }
      return this;
    }
    /**
     * <code>repeated .google.protobuf.Any device_info = 4;</code>
     */
    public Builder addAllDeviceInfo(
        Iterable<? extends Any> values) {
      if (deviceInfoBuilder_ == null) {
        ensureDeviceInfoIsMutable();
        // AbstractMessageLite.Builder.addAll appends each value in iteration order and rejects
        // null elements.
        com.google.protobuf.AbstractMessageLite.Builder.addAll(
            values, deviceInfo_);
        onChanged();
      } else {
        deviceInfoBuilder_.addAllMessages(values);
      }
      return this;
    }
    /**
     * <code>repeated .google.protobuf.Any device_info = 4;</code>
     */
    public Builder clearDeviceInfo() {
      if (deviceInfoBuilder_ == null) {
        // Returns the field to the shared immutable empty list and clears the ownership bit.
        deviceInfo_ = Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000001);
        onChanged();
      } else {
        deviceInfoBuilder_.clear();
      }
      return this;
    }
    /**
     * <code>repeated .google.protobuf.Any device_info = 4;</code>
     */
    public Builder removeDeviceInfo(int index) {
      if (deviceInfoBuilder_ == null) {
        // Removing also needs a private list, so the same copy-on-write step runs first.
        ensureDeviceInfoIsMutable();
        deviceInfo_.remove(index);
        onChanged();
      } else {
        deviceInfoBuilder_.remove(index);
      }
      return this;
    }
    /**
     * <code>repeated .google.protobuf.Any device_info = 4;</code>
     */
    public Any.Builder getDeviceInfoBuilder(
        int index) {
      // Switches the field to field-builder mode for good and returns an editable builder for one
      // entry. Its edits appear in later getDeviceInfo calls and in buildPartial.
      return getDeviceInfoFieldBuilder().getBuilder(index);
    }
    /**
     * <code>repeated .google.protobuf.Any device_info = 4;</code>
     */
    public AnyOrBuilder getDeviceInfoOrBuilder(
        int index) {
      if (deviceInfoBuilder_ == null) {
        // In plain mode the stored immutable message serves as its own read view.
        return deviceInfo_.get(index);  } else {
        return deviceInfoBuilder_.getMessageOrBuilder(index);
      }
    }
    /**
     * <code>repeated .google.protobuf.Any device_info = 4;</code>
     */
    public List<? extends AnyOrBuilder>
         getDeviceInfoOrBuilderList() {
      if (deviceInfoBuilder_ != null) {
        return deviceInfoBuilder_.getMessageOrBuilderList();
      } else {
        return Collections.unmodifiableList(deviceInfo_);
      }
    }
    /**
     * <code>repeated .google.protobuf.Any device_info = 4;</code>
     */
    public Any.Builder addDeviceInfoBuilder() {
      // Appends a new default Any entry and returns its builder; this also switches the field to
      // field-builder mode.
      return getDeviceInfoFieldBuilder().addBuilder(
          Any.getDefaultInstance());
    }
    /**
     * <code>repeated .google.protobuf.Any device_info = 4;</code>
     */
    public Any.Builder addDeviceInfoBuilder(
        int index) {
      return getDeviceInfoFieldBuilder().addBuilder(
          index, Any.getDefaultInstance());
    }
    /**
     * <code>repeated .google.protobuf.Any device_info = 4;</code>
     */
    public List<Any.Builder>
         getDeviceInfoBuilderList() {
      return getDeviceInfoFieldBuilder().getBuilderList();
    }
    private com.google.protobuf.RepeatedFieldBuilderV3<
        Any, Any.Builder, AnyOrBuilder>
        getDeviceInfoFieldBuilder() {
      if (deviceInfoBuilder_ == null) {
        // The field builder receives the current list together with whether this builder owns it,
        // so it knows whether it must copy before editing. deviceInfo_ is then nulled, leaving the
        // field builder as the only owner.
        deviceInfoBuilder_ = new com.google.protobuf.RepeatedFieldBuilderV3<
            Any, Any.Builder, AnyOrBuilder>(
                deviceInfo_,
                ((bitField0_ & 0x00000001) != 0),
                getParentForChildren(),
                isClean());
        deviceInfo_ = null;
      }
      return deviceInfoBuilder_;
    }

    /**
     * Uses the same shared-until-written scheme as deviceInfo_, tracked by bit 0x2.
     */
    private List<AvailableDeviceInfo> availableDeviceInfo_ =
      Collections.emptyList();
    /**
     * Copy-on-write for available_device_info: copies the entries into a new ArrayList the first
     * time, then sets bit 0x2.
     */
    private void ensureAvailableDeviceInfoIsMutable() {
      if (!((bitField0_ & 0x00000002) != 0)) {
        availableDeviceInfo_ = new ArrayList<AvailableDeviceInfo>(availableDeviceInfo_);
        bitField0_ |= 0x00000002;
      }
    }

    /**
     * Once created, this replaces availableDeviceInfo_, which is then null.
     */
    private com.google.protobuf.RepeatedFieldBuilderV3<
        AvailableDeviceInfo, AvailableDeviceInfo.Builder, AvailableDeviceInfoOrBuilder> availableDeviceInfoBuilder_;

    /**
     * <code>repeated .tensorflow.AvailableDeviceInfo available_device_info = 5;</code>
     */
    public List<AvailableDeviceInfo> getAvailableDeviceInfoList() {
      if (availableDeviceInfoBuilder_ == null) {
        // Wrapped as unmodifiable so callers cannot skip the copy-on-write step.
        return Collections.unmodifiableList(availableDeviceInfo_);
      } else {
        return availableDeviceInfoBuilder_.getMessageList();
      }
    }
    /**
     * <code>repeated .tensorflow.AvailableDeviceInfo available_device_info = 5;</code>
     */
    public int getAvailableDeviceInfoCount() {
      if (availableDeviceInfoBuilder_ == null) {
        return availableDeviceInfo_.size();
      } else {
        return availableDeviceInfoBuilder_.getCount();
      }
    }
    /**
     * <code>repeated .tensorflow.AvailableDeviceInfo available_device_info = 5;</code>
     */
    public AvailableDeviceInfo getAvailableDeviceInfo(int index) {
      if (availableDeviceInfoBuilder_ == null) {
        return availableDeviceInfo_.get(index);
      } else {
        return availableDeviceInfoBuilder_.getMessage(index);
      }
    }
    /**
     * <code>repeated .tensorflow.AvailableDeviceInfo available_device_info = 5;</code>
     */
    public Builder setAvailableDeviceInfo(
        int index, AvailableDeviceInfo value) {
      if (availableDeviceInfoBuilder_ == null) {
        // Null values are rejected, and the index must lie within the current size.
        if (value == null) {
          throw new NullPointerException();
        }
        ensureAvailableDeviceInfoIsMutable();
        availableDeviceInfo_.set(index, value);
        onChanged();
      } else {
        availableDeviceInfoBuilder_.setMessage(index, value);
      }
      return this;
    }
    /**
     * <code>repeated .tensorflow.AvailableDeviceInfo available_device_info = 5;</code>
     */
    public Builder setAvailableDeviceInfo(
        int index, AvailableDeviceInfo.Builder builderForValue) {
      if (availableDeviceInfoBuilder_ == null) {
        ensureAvailableDeviceInfoIsMutable();
        // Builds the passed builder now; later edits to it are not seen.
        availableDeviceInfo_.set(index, builderForValue.build());
        onChanged();
      } else {
        availableDeviceInfoBuilder_.setMessage(index, builderForValue.build());
      }
      return this;
    }
    /**
     * <code>repeated .tensorflow.AvailableDeviceInfo available_device_info = 5;</code>
     */
    public Builder addAvailableDeviceInfo(AvailableDeviceInfo value) {
      if (availableDeviceInfoBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureAvailableDeviceInfoIsMutable();
        availableDeviceInfo_.add(value);
        onChanged();
      } else {
        availableDeviceInfoBuilder_.addMessage(value);
      }
      return this;
    }
    /**
     * <code>repeated .tensorflow.AvailableDeviceInfo available_device_info = 5;</code>
     */
    public Builder addAvailableDeviceInfo(
        int index, AvailableDeviceInfo value) {
      if (availableDeviceInfoBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureAvailableDeviceInfoIsMutable();
        // Inserts at the given index; an index equal to the size appends.
        availableDeviceInfo_.add(index, value);
        onChanged();
      } else {
        availableDeviceInfoBuilder_.addMessage(index, value);
      }
      return this;
    }
    /**
     * <code>repeated .tensorflow.AvailableDeviceInfo available_device_info = 5;</code>
     */
    public Builder addAvailableDeviceInfo(
        AvailableDeviceInfo.Builder builderForValue) {
      if (availableDeviceInfoBuilder_ == null) {
        ensureAvailableDeviceInfoIsMutable();
        availableDeviceInfo_.add(builderForValue.build());
        onChanged();
      } else {
        availableDeviceInfoBuilder_.addMessage(builderForValue.build());
      }
      return this;
    }
    /**
     * <code>repeated .tensorflow.AvailableDeviceInfo available_device_info = 5;</code>
     */
    public Builder addAvailableDeviceInfo(
        int index, AvailableDeviceInfo.Builder builderForValue) {
      if (availableDeviceInfoBuilder_ == null) {
        ensureAvailableDeviceInfoIsMutable();
        availableDeviceInfo_.add(index, builderForValue.build());
        onChanged();
      } else {
        availableDeviceInfoBuilder_.addMessage(index, builderForValue.build());
      }
      return this;
    }
    /**
     * <code>repeated .tensorflow.AvailableDeviceInfo available_device_info = 5;</code>
     */
    public Builder addAllAvailableDeviceInfo(
        Iterable<? extends AvailableDeviceInfo> values) {
      if (availableDeviceInfoBuilder_ == null) {
        ensureAvailableDeviceInfoIsMutable();
        // Appends each value in order and rejects null elements.
        com.google.protobuf.AbstractMessageLite.Builder.addAll(
            values, availableDeviceInfo_);
        onChanged();
      } else {
        availableDeviceInfoBuilder_.addAllMessages(values);
      }
      return this;
    }
    /**
     * <code>repeated .tensorflow.AvailableDeviceInfo available_device_info = 5;</code>
     */
    public Builder clearAvailableDeviceInfo() {
      if (availableDeviceInfoBuilder_ == null) {
        // Returns the field to the shared immutable empty list and clears bit 0x2.
        availableDeviceInfo_ = Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000002);
        onChanged();
      } else {
        availableDeviceInfoBuilder_.clear();
      }
      return this;
    }
    /**
     * <code>repeated .tensorflow.AvailableDeviceInfo available_device_info = 5;</code>
     */
    public Builder removeAvailableDeviceInfo(int index) {
      if (availableDeviceInfoBuilder_ == null) {
        // Copies the list first if it is still shared, then removes the entry.
        ensureAvailableDeviceInfoIsMutable();
        availableDeviceInfo_.remove(index);
        onChanged();
      } else {
        availableDeviceInfoBuilder_.remove(index);
      }
      return this;
    }
    /**
     * <code>repeated .tensorflow.AvailableDeviceInfo available_device_info = 5;</code>
     */
    public AvailableDeviceInfo.Builder getAvailableDeviceInfoBuilder(
        int index) {
      // Switches the field to field-builder mode and returns a linked builder for one entry.
      return getAvailableDeviceInfoFieldBuilder().getBuilder(index);
    }
    /**
     * <code>repeated .tensorflow.AvailableDeviceInfo available_device_info = 5;</code>
     */
    public AvailableDeviceInfoOrBuilder getAvailableDeviceInfoOrBuilder(
        int index) {
      if (availableDeviceInfoBuilder_ == null) {
        // In plain mode the stored immutable message serves as its own read view.
        return availableDeviceInfo_.get(index);  } else {
        return availableDeviceInfoBuilder_.getMessageOrBuilder(index);
      }
    }
    /**
     * <code>repeated .tensorflow.AvailableDeviceInfo available_device_info = 5;</code>
     */
    public List<? extends AvailableDeviceInfoOrBuilder>
         getAvailableDeviceInfoOrBuilderList() {
      if (availableDeviceInfoBuilder_ != null) {
        return availableDeviceInfoBuilder_.getMessageOrBuilderList();
      } else {
        return Collections.unmodifiableList(availableDeviceInfo_);
      }
    }
    /**
     * <code>repeated .tensorflow.AvailableDeviceInfo available_device_info = 5;</code>
     */
    public AvailableDeviceInfo.Builder addAvailableDeviceInfoBuilder() {
      // Appends a new default entry and returns its builder, forcing field-builder mode.
      return getAvailableDeviceInfoFieldBuilder().addBuilder(
          AvailableDeviceInfo.getDefaultInstance());
    }
    /**
     * <code>repeated .tensorflow.AvailableDeviceInfo available_device_info = 5;</code>
     */
    public AvailableDeviceInfo.Builder addAvailableDeviceInfoBuilder(
        int index) {
      return getAvailableDeviceInfoFieldBuilder().addBuilder(
          index, AvailableDeviceInfo.getDefaultInstance());
    }
    /**
     * <code>repeated .tensorflow.AvailableDeviceInfo available_device_info = 5;</code>
     */
    public List<AvailableDeviceInfo.Builder>
         getAvailableDeviceInfoBuilderList() {
      return getAvailableDeviceInfoFieldBuilder().getBuilderList();
    }
    private com.google.protobuf.RepeatedFieldBuilderV3<
        AvailableDeviceInfo, AvailableDeviceInfo.Builder, AvailableDeviceInfoOrBuilder>
        getAvailableDeviceInfoFieldBuilder() {
      if (availableDeviceInfoBuilder_ == null) {
        // Receives the list plus the ownership flag from bit 0x2; availableDeviceInfo_ is then
        // nulled.
        availableDeviceInfoBuilder_ = new com.google.protobuf.RepeatedFieldBuilderV3<
            AvailableDeviceInfo, AvailableDeviceInfo.Builder, AvailableDeviceInfoOrBuilder>(
                availableDeviceInfo_,
                ((bitField0_ & 0x00000002) != 0),
                getParentForChildren(),
                isClean());
        availableDeviceInfo_ = null;
      }
      return availableDeviceInfoBuilder_;
    }

    /**
     * memory_info uses the same value-or-field-builder ownership as platformInfo_.
     */
    private MemoryInfo memoryInfo_;
    private com.google.protobuf.SingleFieldBuilderV3<
        MemoryInfo, MemoryInfo.Builder, MemoryInfoOrBuilder> memoryInfoBuilder_;
    /**
     * <code>.tensorflow.MemoryInfo memory_info = 6;</code>
     */
    public boolean hasMemoryInfo() {
      // A live field builder alone makes the field present.
      return memoryInfoBuilder_ != null || memoryInfo_ != null;
    }
    /**
     * <code>.tensorflow.MemoryInfo memory_info = 6;</code>
     */
    public MemoryInfo getMemoryInfo() {
      if (memoryInfoBuilder_ == null) {
        return memoryInfo_ == null ? MemoryInfo.getDefaultInstance() : memoryInfo_;
      } else {
        return memoryInfoBuilder_.getMessage();
      }
    }
    /**
     * <code>.tensorflow.MemoryInfo memory_info = 6;</code>
     */
    public Builder setMemoryInfo(MemoryInfo value) {
      if (memoryInfoBuilder_ == null) {
        // Null is rejected; the value replaces any earlier one outright.
        if (value == null) {
          throw new NullPointerException();
        }
        memoryInfo_ = value;
        onChanged();
      } else {
        memoryInfoBuilder_.setMessage(value);
      }

      return this;
    }
    /**
     * <code>.tensorflow.MemoryInfo memory_info = 6;</code>
     */
    public Builder setMemoryInfo(
        MemoryInfo.Builder builderForValue) {
      if (memoryInfoBuilder_ == null) {
        // The passed builder is built now, so later edits to it are not seen.
        memoryInfo_ = builderForValue.build();
        onChanged();
      } else {
        memoryInfoBuilder_.setMessage(builderForValue.build());
      }

      return this;
    }
    /**
     * <code>.tensorflow.MemoryInfo memory_info = 6;</code>
     */
    public Builder mergeMemoryInfo(MemoryInfo value) {
      // Uses the same overlay-or-adopt merge as mergePlatformInfo.
      if (memoryInfoBuilder_ == null) {
        if (memoryInfo_ != null) {
          memoryInfo_ =
            MemoryInfo.newBuilder(memoryInfo_).mergeFrom(value).buildPartial();
        } else {
          memoryInfo_ = value;
        }
        onChanged();
      } else {
        memoryInfoBuilder_.mergeFrom(value);
      }

      return this;
    }
    /**
     * <code>.tensorflow.MemoryInfo memory_info = 6;</code>
     */
    public Builder clearMemoryInfo() {
      // Clearing while a field builder exists drops the builder too, making the field absent.
      if (memoryInfoBuilder_ == null) {
        memoryInfo_ = null;
        onChanged();
      } else {
        memoryInfo_ = null;
        memoryInfoBuilder_ = null;
      }

      return this;
    }
    /**
     * <code>.tensorflow.MemoryInfo memory_info = 6;</code>
     */
    public MemoryInfo.Builder getMemoryInfoBuilder() {

      // Notifies first; the returned builder stays linked to this field.
      onChanged();
      return getMemoryInfoFieldBuilder().getBuilder();
    }
    /**
     * <code>.tensorflow.MemoryInfo memory_info = 6;</code>
     */
    public MemoryInfoOrBuilder getMemoryInfoOrBuilder() {
      if (memoryInfoBuilder_ != null) {
        return memoryInfoBuilder_.getMessageOrBuilder();
      } else {
        return memoryInfo_ == null ?
            MemoryInfo.getDefaultInstance() : memoryInfo_;
      }
    }
    /**
     * <code>.tensorflow.MemoryInfo memory_info = 6;</code>
     */
    private com.google.protobuf.SingleFieldBuilderV3<
        MemoryInfo, MemoryInfo.Builder, MemoryInfoOrBuilder>
        getMemoryInfoFieldBuilder() {
      if (memoryInfoBuilder_ == null) {
        // Moves the current or default value into a new field builder and nulls memoryInfo_.
        memoryInfoBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
            MemoryInfo, MemoryInfo.Builder, MemoryInfoOrBuilder>(
                getMemoryInfo(),
                getParentForChildren(),
                isClean());
        memoryInfo_ = null;
      }
      return memoryInfoBuilder_;
    }
    @Override
    public final Builder setUnknownFields(
        final UnknownFieldSet unknownFields) {
      // setUnknownFields and mergeUnknownFields only narrow the return type; the superclass does
      // the work.
      return super.setUnknownFields(unknownFields);
    }

    @Override
    public final Builder mergeUnknownFields(
        final UnknownFieldSet unknownFields) {
      return super.mergeUnknownFields(unknownFields);
    }

  }

  /**
   * The single shared empty message, built once when the class loads. newBuilder, toBuilder,
   * mergeFrom and the Builder's clear methods all compare against it or read from it.
   */
  private static final MachineConfiguration DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new MachineConfiguration();
  }

  public static MachineConfiguration getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * The parser shared by every parseFrom overload and exposed through parser() and
   * getParserForType. parsePartialFrom runs the stream constructor without an initialization
   * check.
   */
  private static final Parser<MachineConfiguration>
      PARSER = new AbstractParser<MachineConfiguration>() {
    @Override
    public MachineConfiguration parsePartialFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      // Any parse error propagates with the unfinished message that the constructor attached to
      // it.
      return new MachineConfiguration(input, extensionRegistry);
    }
  };

  public static Parser<MachineConfiguration> parser() {
    return PARSER;
  }

  @Override
  public Parser<MachineConfiguration> getParserForType() {
    return PARSER;
  }

  @Override
  public MachineConfiguration getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

}
