/*
 * Holds one debugging event record as a protocol buffer message: a wall time, a step counter and
 * at most one payload chosen from nine alternatives, all nine sharing the single what_ slot with
 * their field number kept in whatCase_. Bytes become a message through PARSER, which runs the
 * stream constructor; that loop decodes each tag, merges repeated payloads of the same kind and
 * keeps unrecognised fields so they are written back out. writeTo and getSerializedSize emit only
 * non-zero scalars and the active payload, and equals and hashCode likewise look only at the
 * active payload. The nested Builder keeps the same pair of fields, lazily swapping a stored
 * payload for a SingleFieldBuilderV3 when a nested builder is requested, and buildPartial copies
 * whichever form is live into a new message. Setting any payload displaces the previous one,
 * because every setter rewrites whatCase_.
 */
package org.tensorflow.proto.util;

/**
 *
 *
 * <pre>
 * An Event related to the debugging of a TensorFlow program.
 * </pre>
 *
 * Protobuf type {@code tensorflow.DebugEvent}
 */
public final class DebugEvent extends com.google.protobuf.GeneratedMessageV3 implements
    // @@protoc_insertion_point(message_implements:tensorflow.DebugEvent)
    DebugEventOrBuilder {
  private static final long serialVersionUID = 0L;

  // Use DebugEvent.newBuilder() to construct.
  private DebugEvent(com.google.protobuf.GeneratedMessageV3.Builder<?> builder) {
    super(builder);
  }

  /**
   * Leaves wallTime_ at 0, step_ at 0, whatCase_ at 0 and what_ null, which is the empty state.
   * DEFAULT_INSTANCE, newInstance and the parsing constructor all start from it.
   */
  private DebugEvent() {}

  @java.lang.Override
  @SuppressWarnings({"unused"})
  protected Object newInstance(UnusedPrivateParameter unused) {
    // Returns a fresh empty message each time rather than DEFAULT_INSTANCE, so the caller gets an
    // instance it may fill without touching the shared default.
    return new DebugEvent();
  }

  @java.lang.Override
  public final com.google.protobuf.UnknownFieldSet getUnknownFields() {
    return this.unknownFields;
  }

  /**
   * Decodes one message from the stream tag by tag until the end of input. A later occurrence of a
   * scalar field overwrites the earlier one, a repeated payload of the same kind is merged into
   * the earlier one, and a payload of a different kind replaces whatever was held.
   */
  private DebugEvent(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    this();
    // The registry is rejected before any bytes are read, because every nested readMessage call
    // below passes it on and would otherwise fail midway through the input.
    if (extensionRegistry == null) {
      throw new NullPointerException();
    }
    // Fields this class has no case for are collected here and installed as the message's
    // unknownFields in the finally block, so writeTo can emit them again unchanged.
    com.google.protobuf.UnknownFieldSet.Builder unknownFields =
        com.google.protobuf.UnknownFieldSet.newBuilder();
    try {
      boolean done = false;
      while (!done) {
        // A protobuf tag packs the field number shifted left by three with the wire type in the
        // low three bits; readTag yields 0 when the input is exhausted.
        int tag = input.readTag();
        switch (tag) {
          case 0:
            // Tag 0 means the end of input was reached, which is the normal way this loop
            // finishes.
            done = true;
            break;
          // Tag 9 is (1 << 3) | 1: field 1 with the 64-bit fixed wire type, read as the double
          // wall time.
          case 9:
            {
              wallTime_ = input.readDouble();
              break;
            }
          // Tag 16 is (2 << 3) | 0: field 2 as a varint, read as the signed 64-bit step.
          case 16:
            {
              step_ = input.readInt64();
              break;
            }
          // Tag 26 is (3 << 3) | 2: field 3, length-delimited, holding a DebugMetadata payload.
          case 26:
            {
              DebugMetadata.Builder subBuilder = null;
              // When the slot already holds a DebugMetadata, it is turned into a builder so the
              // newly read copy can be merged into it. Two DebugMetadata records in one stream
              // thus combine field by field instead of the second one replacing the first.
              if (whatCase_ == 3) {
                subBuilder = ((DebugMetadata) what_).toBuilder();
              }
              what_ =
                  input.readMessage(DebugMetadata.parser(), extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom((DebugMetadata) what_);
                what_ = subBuilder.buildPartial();
              }
              // The case is set after what_ is assigned, so a failure inside readMessage leaves
              // the previous case and value paired in the unfinished message.
              whatCase_ = 3;
              break;
            }
          // Tag 34 is (4 << 3) | 2 for the SourceFile payload; it uses the same merge-if-same-kind
          // steps as field 3.
          case 34:
            {
              SourceFile.Builder subBuilder = null;
              if (whatCase_ == 4) {
                subBuilder = ((SourceFile) what_).toBuilder();
              }
              what_ =
                  input.readMessage(SourceFile.parser(), extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom((SourceFile) what_);
                what_ = subBuilder.buildPartial();
              }
              whatCase_ = 4;
              break;
            }
          // Tag 50 is (6 << 3) | 2 for field 6. No case handles field 5, so a tag such as 42 falls
          // to the default branch and is kept as an unknown field.
          case 50:
            {
              StackFrameWithId.Builder subBuilder = null;
              if (whatCase_ == 6) {
                subBuilder = ((StackFrameWithId) what_).toBuilder();
              }
              what_ =
                  input.readMessage(StackFrameWithId.parser(), extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom((StackFrameWithId) what_);
                what_ = subBuilder.buildPartial();
              }
              whatCase_ = 6;
              break;
            }
          // Tag 58 is (7 << 3) | 2 for the GraphOpCreation payload, merged with an existing one of
          // the same kind.
          case 58:
            {
              GraphOpCreation.Builder subBuilder = null;
              if (whatCase_ == 7) {
                subBuilder = ((GraphOpCreation) what_).toBuilder();
              }
              what_ =
                  input.readMessage(GraphOpCreation.parser(), extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom((GraphOpCreation) what_);
                what_ = subBuilder.buildPartial();
              }
              whatCase_ = 7;
              break;
            }
          // Tag 66 is (8 << 3) | 2 for the DebuggedGraph payload, merged with an existing one of
          // the same kind.
          case 66:
            {
              DebuggedGraph.Builder subBuilder = null;
              if (whatCase_ == 8) {
                subBuilder = ((DebuggedGraph) what_).toBuilder();
              }
              what_ =
                  input.readMessage(DebuggedGraph.parser(), extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom((DebuggedGraph) what_);
                what_ = subBuilder.buildPartial();
              }
              whatCase_ = 8;
              break;
            }
          // Tag 74 is (9 << 3) | 2 for the Execution payload, merged with an existing one of the
          // same kind.
          case 74:
            {
              Execution.Builder subBuilder = null;
              if (whatCase_ == 9) {
                subBuilder = ((Execution) what_).toBuilder();
              }
              what_ =
                  input.readMessage(Execution.parser(), extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom((Execution) what_);
                what_ = subBuilder.buildPartial();
              }
              whatCase_ = 9;
              break;
            }
          // Tag 82 is (10 << 3) | 2 for the GraphExecutionTrace payload, merged with an existing
          // one of the same kind.
          case 82:
            {
              GraphExecutionTrace.Builder subBuilder = null;
              if (whatCase_ == 10) {
                subBuilder = ((GraphExecutionTrace) what_).toBuilder();
              }
              what_ =
                  input.readMessage(GraphExecutionTrace.parser(), extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom((GraphExecutionTrace) what_);
                what_ = subBuilder.buildPartial();
              }
              whatCase_ = 10;
              break;
            }
          // Tag 90 is (11 << 3) | 2 for the graph id string. Strings are not merged: a later graph
          // id simply replaces what_, and readStringRequireUtf8 throws
          // InvalidProtocolBufferException on bytes that are not valid UTF-8.
          case 90:
            {
              String s = input.readStringRequireUtf8();
              whatCase_ = 11;
              what_ = s;
              break;
            }
          // Tag 98 is (12 << 3) | 2 for the DebuggedDevice payload, merged with an existing one of
          // the same kind.
          case 98:
            {
              DebuggedDevice.Builder subBuilder = null;
              if (whatCase_ == 12) {
                subBuilder = ((DebuggedDevice) what_).toBuilder();
              }
              what_ =
                  input.readMessage(DebuggedDevice.parser(), extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom((DebuggedDevice) what_);
                what_ = subBuilder.buildPartial();
              }
              whatCase_ = 12;
              break;
            }
          default:
            {
              // Any unrecognised tag is stored into unknownFields; parseUnknownField returns false
              // for an end-group tag, which stops the loop just like tag 0.
              if (!parseUnknownField(
                  input, unknownFields, extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
        }
      }
    } catch (com.google.protobuf.InvalidProtocolBufferException e) {
      // Attaching this partly filled message lets a caller such as Builder.mergeFrom recover the
      // fields decoded before the error.
      throw e.setUnfinishedMessage(this);
    } catch (java.io.IOException e) {
      // Plain I/O failures are wrapped so that callers see a single exception type, still carrying
      // the unfinished message.
      throw new com.google.protobuf.InvalidProtocolBufferException(e).setUnfinishedMessage(this);
    } finally {
      // Running in finally means unknownFields is installed even when parsing throws, so the
      // unfinished message handed out above is usable.
      this.unknownFields = unknownFields.build();
      makeExtensionsImmutable();
    }
  }

  public static final com.google.protobuf.Descriptors.Descriptor
      getDescriptor() {
    // Returns the descriptor held by DebugEventProtos, which describes field numbers and types for
    // reflection-based access.
    return org.tensorflow.proto.util.DebugEventProtos.internal_static_tensorflow_DebugEvent_descriptor;
  }

  @java.lang.Override
  protected FieldAccessorTable
      internalGetFieldAccessorTable() {
    // The accessor table links descriptor fields to this class's getters and to Builder's setters;
    // ensureFieldAccessorsInitialized fills it the first time it is asked.
    return org.tensorflow.proto.util.DebugEventProtos.internal_static_tensorflow_DebugEvent_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            DebugEvent.class, Builder.class);
  }

  /**
   * Field number of the payload currently held, or 0 when none is set. Every access to what_
   * checks this first, so it must always name the type actually stored.
   */
  private int whatCase_ = 0;
  /**
   * Holds a message object for cases 3, 4, 6 to 10 and 12, and either a String or a ByteString for
   * case 11; it is null while whatCase_ is 0.
   */
  private Object what_;
  /**
   * Names each payload choice by its field number, with WHAT_NOT_SET for 0, so callers can switch
   * on the active payload without testing each has method.
   */
  public enum WhatCase
      implements com.google.protobuf.Internal.EnumLite {
    DEBUG_METADATA(3),
    SOURCE_FILE(4),
    STACK_FRAME_WITH_ID(6),
    GRAPH_OP_CREATION(7),
    DEBUGGED_GRAPH(8),
    EXECUTION(9),
    GRAPH_EXECUTION_TRACE(10),
    GRAPH_ID(11),
    DEBUGGED_DEVICE(12),
    WHAT_NOT_SET(0);
    private final int value;
    private WhatCase(int value) {
      this.value = value;
    }
    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @java.lang.Deprecated
    public static WhatCase valueOf(int value) {
      return forNumber(value);
    }

    /**
     * Maps a field number to its constant; numbers that no payload uses, such as 5 or 13, give
     * null.
     */
    public static WhatCase forNumber(int value) {
      switch (value) {
        case 3: return DEBUG_METADATA;
        case 4: return SOURCE_FILE;
        case 6: return STACK_FRAME_WITH_ID;
        case 7: return GRAPH_OP_CREATION;
        case 8: return DEBUGGED_GRAPH;
        case 9: return EXECUTION;
        case 10: return GRAPH_EXECUTION_TRACE;
        case 11: return GRAPH_ID;
        case 12: return DEBUGGED_DEVICE;
        case 0: return WHAT_NOT_SET;
        default: return null;
      }
    }
    public int getNumber() {
      return this.value;
    }
  };

  public WhatCase
      getWhatCase() {
    // whatCase_ only ever receives one of the listed numbers, so this lookup returns a constant
    // rather than null for any state reached through this class.
    return WhatCase.forNumber(
        whatCase_);
  }

  public static final int WALL_TIME_FIELD_NUMBER = 1;
  /**
   * Defaults to 0; writeTo leaves it out of the output while it compares equal to 0D.
   */
  private double wallTime_;
  /**
   * <code>double wall_time = 1;</code>
   * @return The wallTime.
   */
  @java.lang.Override
  public double getWallTime() {
    return wallTime_;
  }

  public static final int STEP_FIELD_NUMBER = 2;
  /**
   * Defaults to 0; like the wall time it is written only when non-zero.
   */
  private long step_;
  /**
   * <code>int64 step = 2;</code>
   * @return The step.
   */
  @java.lang.Override
  public long getStep() {
    return step_;
  }

  public static final int DEBUG_METADATA_FIELD_NUMBER = 3;
  /**
   * <code>.tensorflow.DebugMetadata debug_metadata = 3;</code>
   * @return Whether the debugMetadata field is set.
   */
  @java.lang.Override
  public boolean hasDebugMetadata() {
    // Presence of a payload is decided purely by whatCase_; there is no separate flag per field.
    return whatCase_ == 3;
  }
  /**
   * <code>.tensorflow.DebugMetadata debug_metadata = 3;</code>
   * @return The debugMetadata.
   */
  @java.lang.Override
  public DebugMetadata getDebugMetadata() {
    // Returns the shared DebugMetadata default instance rather than null when another payload, or
    // none, is active, so callers can chain getters without a null check.
    if (whatCase_ == 3) {
       return (DebugMetadata) what_;
    }
    return DebugMetadata.getDefaultInstance();
  }
  /**
   * <code>.tensorflow.DebugMetadata debug_metadata = 3;</code>
   */
  @java.lang.Override
  public DebugMetadataOrBuilder getDebugMetadataOrBuilder() {
    // On the message the read-only view and the value are the same object, since a built message
    // has no live nested builder.
    if (whatCase_ == 3) {
       return (DebugMetadata) what_;
    }
    return DebugMetadata.getDefaultInstance();
  }

  public static final int SOURCE_FILE_FIELD_NUMBER = 4;
  /**
   * <code>.tensorflow.SourceFile source_file = 4;</code>
   * @return Whether the sourceFile field is set.
   */
  @java.lang.Override
  public boolean hasSourceFile() {
    // Same presence rule as field 3: true only while whatCase_ is 4.
    return whatCase_ == 4;
  }
  /**
   * <code>.tensorflow.SourceFile source_file = 4;</code>
   * @return The sourceFile.
   */
  @java.lang.Override
  public SourceFile getSourceFile() {
    // The cast relies on whatCase_ being 4 only when what_ holds a SourceFile; otherwise the
    // default instance is returned.
    if (whatCase_ == 4) {
       return (SourceFile) what_;
    }
    return SourceFile.getDefaultInstance();
  }
  /**
   * <code>.tensorflow.SourceFile source_file = 4;</code>
   */
  @java.lang.Override
  public SourceFileOrBuilder getSourceFileOrBuilder() {
    if (whatCase_ == 4) {
       return (SourceFile) what_;
    }
    return SourceFile.getDefaultInstance();
  }

  public static final int STACK_FRAME_WITH_ID_FIELD_NUMBER = 6;
  /**
   * <code>.tensorflow.StackFrameWithId stack_frame_with_id = 6;</code>
   * @return Whether the stackFrameWithId field is set.
   */
  @java.lang.Override
  public boolean hasStackFrameWithId() {
    // True only while whatCase_ is 6; any other payload being set makes this false.
    return whatCase_ == 6;
  }
  /**
   * <code>.tensorflow.StackFrameWithId stack_frame_with_id = 6;</code>
   * @return The stackFrameWithId.
   */
  @java.lang.Override
  public StackFrameWithId getStackFrameWithId() {
    // Falls back to the StackFrameWithId default instance whenever case 6 is not active.
    if (whatCase_ == 6) {
       return (StackFrameWithId) what_;
    }
    return StackFrameWithId.getDefaultInstance();
  }
  /**
   * <code>.tensorflow.StackFrameWithId stack_frame_with_id = 6;</code>
   */
  @java.lang.Override
  public StackFrameWithIdOrBuilder getStackFrameWithIdOrBuilder() {
    if (whatCase_ == 6) {
       return (StackFrameWithId) what_;
    }
    return StackFrameWithId.getDefaultInstance();
  }

  public static final int GRAPH_OP_CREATION_FIELD_NUMBER = 7;
  /**
   * <code>.tensorflow.GraphOpCreation graph_op_creation = 7;</code>
   * @return Whether the graphOpCreation field is set.
   */
  @java.lang.Override
  public boolean hasGraphOpCreation() {
    // True only while whatCase_ is 7.
    return whatCase_ == 7;
  }
  /**
   * <code>.tensorflow.GraphOpCreation graph_op_creation = 7;</code>
   * @return The graphOpCreation.
   */
  @java.lang.Override
  public GraphOpCreation getGraphOpCreation() {
    // Falls back to the GraphOpCreation default instance whenever case 7 is not active.
    if (whatCase_ == 7) {
       return (GraphOpCreation) what_;
    }
    return GraphOpCreation.getDefaultInstance();
  }
  /**
   * <code>.tensorflow.GraphOpCreation graph_op_creation = 7;</code>
   */
  @java.lang.Override
  public GraphOpCreationOrBuilder getGraphOpCreationOrBuilder() {
    if (whatCase_ == 7) {
       return (GraphOpCreation) what_;
    }
    return GraphOpCreation.getDefaultInstance();
  }

  public static final int DEBUGGED_GRAPH_FIELD_NUMBER = 8;
  /**
   * <code>.tensorflow.DebuggedGraph debugged_graph = 8;</code>
   * @return Whether the debuggedGraph field is set.
   */
  @java.lang.Override
  public boolean hasDebuggedGraph() {
    // True only while whatCase_ is 8.
    return whatCase_ == 8;
  }
  /**
   * <code>.tensorflow.DebuggedGraph debugged_graph = 8;</code>
   * @return The debuggedGraph.
   */
  @java.lang.Override
  public DebuggedGraph getDebuggedGraph() {
    // Falls back to the DebuggedGraph default instance whenever case 8 is not active.
    if (whatCase_ == 8) {
       return (DebuggedGraph) what_;
    }
    return DebuggedGraph.getDefaultInstance();
  }
  /**
   * <code>.tensorflow.DebuggedGraph debugged_graph = 8;</code>
   */
  @java.lang.Override
  public DebuggedGraphOrBuilder getDebuggedGraphOrBuilder() {
    if (whatCase_ == 8) {
       return (DebuggedGraph) what_;
    }
    return DebuggedGraph.getDefaultInstance();
  }

  public static final int EXECUTION_FIELD_NUMBER = 9;
  /**
   * <code>.tensorflow.Execution execution = 9;</code>
   * @return Whether the execution field is set.
   */
  @java.lang.Override
  public boolean hasExecution() {
    // True only while whatCase_ is 9.
    return whatCase_ == 9;
  }
  /**
   * <code>.tensorflow.Execution execution = 9;</code>
   * @return The execution.
   */
  @java.lang.Override
  public Execution getExecution() {
    // Falls back to the Execution default instance whenever case 9 is not active.
    if (whatCase_ == 9) {
       return (Execution) what_;
    }
    return Execution.getDefaultInstance();
  }
  /**
   * <code>.tensorflow.Execution execution = 9;</code>
   */
  @java.lang.Override
  public ExecutionOrBuilder getExecutionOrBuilder() {
    if (whatCase_ == 9) {
       return (Execution) what_;
    }
    return Execution.getDefaultInstance();
  }

  public static final int GRAPH_EXECUTION_TRACE_FIELD_NUMBER = 10;
  /**
   * <code>.tensorflow.GraphExecutionTrace graph_execution_trace = 10;</code>
   * @return Whether the graphExecutionTrace field is set.
   */
  @java.lang.Override
  public boolean hasGraphExecutionTrace() {
    // True only while whatCase_ is 10.
    return whatCase_ == 10;
  }
  /**
   * <code>.tensorflow.GraphExecutionTrace graph_execution_trace = 10;</code>
   * @return The graphExecutionTrace.
   */
  @java.lang.Override
  public GraphExecutionTrace getGraphExecutionTrace() {
    // Falls back to the GraphExecutionTrace default instance whenever case 10 is not active.
    if (whatCase_ == 10) {
       return (GraphExecutionTrace) what_;
    }
    return GraphExecutionTrace.getDefaultInstance();
  }
  /**
   * <code>.tensorflow.GraphExecutionTrace graph_execution_trace = 10;</code>
   */
  @java.lang.Override
  public GraphExecutionTraceOrBuilder getGraphExecutionTraceOrBuilder() {
    if (whatCase_ == 10) {
       return (GraphExecutionTrace) what_;
    }
    return GraphExecutionTrace.getDefaultInstance();
  }

  public static final int GRAPH_ID_FIELD_NUMBER = 11;
  /**
   * <code>string graph_id = 11;</code>
   * @return The graphId.
   */
  @java.lang.Override
  public String getGraphId() {
    // Starts from the literal default so that, when another payload is active, the String branch
    // below returns it without touching what_.
    Object ref = "";
    if (whatCase_ == 11) {
      ref = what_;
    }
    // A String is returned as is. A ByteString, present when the value came through
    // setGraphIdBytes or a caching getGraphIdBytes call, is decoded once and the text stored back
    // so later calls skip the decoding.
    if (ref instanceof String) {
      return (String) ref;
    } else {
      com.google.protobuf.ByteString bs =
          (com.google.protobuf.ByteString) ref;
      String s = bs.toStringUtf8();
      // The cache write is limited to case 11 so a call made while another payload is active never
      // overwrites that payload.
      if (whatCase_ == 11) {
        what_ = s;
      }
      return s;
    }
  }
  /**
   * <code>string graph_id = 11;</code>
   * @return The bytes for graphId.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getGraphIdBytes() {
    // Mirror of getGraphId: a String held in what_ is encoded to UTF-8 bytes and cached as a
    // ByteString, so repeated serialisation-style access does not re-encode each time.
    Object ref = "";
    if (whatCase_ == 11) {
      ref = what_;
    }
    if (ref instanceof String) {
      com.google.protobuf.ByteString b =
          com.google.protobuf.ByteString.copyFromUtf8(
              (String) ref);
      if (whatCase_ == 11) {
        what_ = b;
      }
      return b;
    } else {
      // Reached when what_ already holds a ByteString from earlier caching; it is returned without
      // copying.
      return (com.google.protobuf.ByteString) ref;
    }
  }

  public static final int DEBUGGED_DEVICE_FIELD_NUMBER = 12;
  /**
   * <code>.tensorflow.DebuggedDevice debugged_device = 12;</code>
   * @return Whether the debuggedDevice field is set.
   */
  @java.lang.Override
  public boolean hasDebuggedDevice() {
    // True only while whatCase_ is 12.
    return whatCase_ == 12;
  }
  /**
   * <code>.tensorflow.DebuggedDevice debugged_device = 12;</code>
   * @return The debuggedDevice.
   */
  @java.lang.Override
  public DebuggedDevice getDebuggedDevice() {
    // Falls back to the DebuggedDevice default instance whenever case 12 is not active.
    if (whatCase_ == 12) {
       return (DebuggedDevice) what_;
    }
    return DebuggedDevice.getDefaultInstance();
  }
  /**
   * <code>.tensorflow.DebuggedDevice debugged_device = 12;</code>
   */
  @java.lang.Override
  public DebuggedDeviceOrBuilder getDebuggedDeviceOrBuilder() {
    if (whatCase_ == 12) {
       return (DebuggedDevice) what_;
    }
    return DebuggedDevice.getDefaultInstance();
  }

  /**
   * Caches the isInitialized answer: -1 means not yet computed, 1 true, 0 false.
   */
  private byte memoizedIsInitialized = -1;
  @java.lang.Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    // No field of this message is checked here, so the first call records 1 and every call returns
    // true.
    memoizedIsInitialized = 1;
    return true;
  }

  @java.lang.Override
  public void writeTo(com.google.protobuf.CodedOutputStream output)
                      throws java.io.IOException {
    // A wall time equal to 0D is omitted. Negative zero compares equal to 0D and is omitted too,
    // while NaN differs from 0D and is written.
    if (wallTime_ != 0D) {
      output.writeDouble(1, wallTime_);
    }
    if (step_ != 0L) {
      output.writeInt64(2, step_);
    }
    // At most one of the nine payload branches below can match, since they test distinct values of
    // the single whatCase_.
    if (whatCase_ == 3) {
      output.writeMessage(3, (DebugMetadata) what_);
    }
    if (whatCase_ == 4) {
      output.writeMessage(4, (SourceFile) what_);
    }
    if (whatCase_ == 6) {
      output.writeMessage(6, (StackFrameWithId) what_);
    }
    if (whatCase_ == 7) {
      output.writeMessage(7, (GraphOpCreation) what_);
    }
    if (whatCase_ == 8) {
      output.writeMessage(8, (DebuggedGraph) what_);
    }
    if (whatCase_ == 9) {
      output.writeMessage(9, (Execution) what_);
    }
    if (whatCase_ == 10) {
      output.writeMessage(10, (GraphExecutionTrace) what_);
    }
    if (whatCase_ == 11) {
      // writeString accepts what_ as either a String or a ByteString, so the graph id is written
      // whichever form getGraphId or getGraphIdBytes last cached.
      com.google.protobuf.GeneratedMessageV3.writeString(output, 11, what_);
    }
    if (whatCase_ == 12) {
      output.writeMessage(12, (DebuggedDevice) what_);
    }
    // Unknown fields kept from parsing go out after the known ones, so a read-then-write keeps
    // them.
    unknownFields.writeTo(output);
  }

  @java.lang.Override
  public int getSerializedSize() {
    // memoizedSize is -1 until first computed; the cache holds because a built message's fields
    // are not reassigned, and the graph id caching only swaps between two encodings of the same
    // text.
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    // Each size term mirrors a writeTo branch with the same zero test, so the computed size
    // matches the bytes writeTo produces.
    if (wallTime_ != 0D) {
      size += com.google.protobuf.CodedOutputStream
        .computeDoubleSize(1, wallTime_);
    }
    if (step_ != 0L) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt64Size(2, step_);
    }
    if (whatCase_ == 3) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(3, (DebugMetadata) what_);
    }
    if (whatCase_ == 4) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(4, (SourceFile) what_);
    }
    if (whatCase_ == 6) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(6, (StackFrameWithId) what_);
    }
    if (whatCase_ == 7) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(7, (GraphOpCreation) what_);
    }
    if (whatCase_ == 8) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(8, (DebuggedGraph) what_);
    }
    if (whatCase_ == 9) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(9, (Execution) what_);
    }
    if (whatCase_ == 10) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(10, (GraphExecutionTrace) what_);
    }
    if (whatCase_ == 11) {
      // Like writeString, computeStringSize handles both stored forms of the graph id.
      size += com.google.protobuf.GeneratedMessageV3.computeStringSize(11, what_);
    }
    if (whatCase_ == 12) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(12, (DebuggedDevice) what_);
    }
    size += unknownFields.getSerializedSize();
    // Stored only after the full sum, including unknown fields, so a partially computed size is
    // never cached.
    memoizedSize = size;
    return size;
  }

  @java.lang.Override
  public boolean equals(final Object obj) {
    if (obj == this) {
     return true;
    }
    // Objects of another type are left to the superclass comparison rather than being reported
    // unequal here.
    if (!(obj instanceof DebugEvent)) {
      return super.equals(obj);
    }
    DebugEvent other = (DebugEvent) obj;

    // Comparing raw bits makes two NaN wall times equal to each other, and keeps 0.0 and -0.0
    // apart, unlike the == operator.
    if (java.lang.Double.doubleToLongBits(getWallTime())
        != java.lang.Double.doubleToLongBits(
            other.getWallTime())) return false;
    if (getStep()
        != other.getStep()) return false;
    // Comparing the case first means the switch below only runs when both messages hold the same
    // kind of payload; with both at WHAT_NOT_SET nothing further is compared.
    if (!getWhatCase().equals(other.getWhatCase())) return false;
    switch (whatCase_) {
      case 3:
        if (!getDebugMetadata()
            .equals(other.getDebugMetadata())) return false;
        break;
      case 4:
        if (!getSourceFile()
            .equals(other.getSourceFile())) return false;
        break;
      case 6:
        if (!getStackFrameWithId()
            .equals(other.getStackFrameWithId())) return false;
        break;
      case 7:
        if (!getGraphOpCreation()
            .equals(other.getGraphOpCreation())) return false;
        break;
      case 8:
        if (!getDebuggedGraph()
            .equals(other.getDebuggedGraph())) return false;
        break;
      case 9:
        if (!getExecution()
            .equals(other.getExecution())) return false;
        break;
      case 10:
        if (!getGraphExecutionTrace()
            .equals(other.getGraphExecutionTrace())) return false;
        break;
      case 11:
        // Compares decoded text, so a message holding the graph id as a String equals one holding
        // the same id as UTF-8 bytes.
        if (!getGraphId()
            .equals(other.getGraphId())) return false;
        break;
      case 12:
        if (!getDebuggedDevice()
            .equals(other.getDebuggedDevice())) return false;
        break;
      case 0:
      default:
    }
    // Unknown fields take part in equality, so two events that differ only in unrecognised fields
    // are not equal.
    if (!unknownFields.equals(other.unknownFields)) return false;
    return true;
  }

  @java.lang.Override
  public int hashCode() {
    // 0 marks the hash as not yet computed; a hash that truly came out as 0 would simply be
    // recomputed on each call.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    // The hash folds in the descriptor, then each field's number followed by its value, using a
    // different multiplier at each step. For step, hash becomes 37 * hash + 2, then 53 times that
    // plus hashLong of the step.
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    hash = (37 * hash) + WALL_TIME_FIELD_NUMBER;
    hash = (53 * hash) + com.google.protobuf.Internal.hashLong(
        java.lang.Double.doubleToLongBits(getWallTime()));
    hash = (37 * hash) + STEP_FIELD_NUMBER;
    hash = (53 * hash) + com.google.protobuf.Internal.hashLong(
        getStep());
    // Only the active payload contributes, tagged by its field number, so equal messages hash
    // alike regardless of which payload getters were called before.
    switch (whatCase_) {
      case 3:
        hash = (37 * hash) + DEBUG_METADATA_FIELD_NUMBER;
        hash = (53 * hash) + getDebugMetadata().hashCode();
        break;
      case 4:
        hash = (37 * hash) + SOURCE_FILE_FIELD_NUMBER;
        hash = (53 * hash) + getSourceFile().hashCode();
        break;
      case 6:
        hash = (37 * hash) + STACK_FRAME_WITH_ID_FIELD_NUMBER;
        hash = (53 * hash) + getStackFrameWithId().hashCode();
        break;
      case 7:
        hash = (37 * hash) + GRAPH_OP_CREATION_FIELD_NUMBER;
        hash = (53 * hash) + getGraphOpCreation().hashCode();
        break;
      case 8:
        hash = (37 * hash) + DEBUGGED_GRAPH_FIELD_NUMBER;
        hash = (53 * hash) + getDebuggedGraph().hashCode();
        break;
      case 9:
        hash = (37 * hash) + EXECUTION_FIELD_NUMBER;
        hash = (53 * hash) + getExecution().hashCode();
        break;
      case 10:
        hash = (37 * hash) + GRAPH_EXECUTION_TRACE_FIELD_NUMBER;
        hash = (53 * hash) + getGraphExecutionTrace().hashCode();
        break;
      case 11:
        hash = (37 * hash) + GRAPH_ID_FIELD_NUMBER;
        hash = (53 * hash) + getGraphId().hashCode();
        break;
      case 12:
        hash = (37 * hash) + DEBUGGED_DEVICE_FIELD_NUMBER;
        hash = (53 * hash) + getDebuggedDevice().hashCode();
        break;
      case 0:
      default:
    }
    // Unknown fields are mixed in last, matching their part in equals.
    hash = (29 * hash) + unknownFields.hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  public static DebugEvent parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    // Every byte-based overload delegates to PARSER, which runs the stream constructor and reports
    // failures only as InvalidProtocolBufferException.
    return PARSER.parseFrom(data);
  }
  public static DebugEvent parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static DebugEvent parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static DebugEvent parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static DebugEvent parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static DebugEvent parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static DebugEvent parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    // Stream overloads go through parseWithIOException so that genuine read failures surface as
    // IOException rather than as a parse error.
    return com.google.protobuf.GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static DebugEvent parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }
  public static DebugEvent parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    // The delimited form first reads a varint length prefix and then parses exactly that many
    // bytes, allowing several events to be read one after another from one stream.
    return com.google.protobuf.GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input);
  }
  public static DebugEvent parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  public static DebugEvent parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static DebugEvent parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  @java.lang.Override
  public Builder newBuilderForType() { return newBuilder(); }
  public static Builder newBuilder() {
    // Starts from the empty default, so a new builder has every field at its default.
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(DebugEvent prototype) {
    // Copies the prototype's non-default values into a fresh builder through
    // mergeFrom(DebugEvent).
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  @java.lang.Override
  public Builder toBuilder() {
    // The default instance has nothing to copy, so merging is skipped for it.
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  @java.lang.Override
  protected Builder newBuilderForType(
      BuilderParent parent) {
    // Builders created with a parent report their changes to that parent, which lets a nested
    // builder mark its enclosing builder as modified.
    Builder builder = new Builder(parent);
    return builder;
  }
  /**
   *
   *
   * <pre>
   * An Event related to the debugging of a TensorFlow program.
   * </pre>
   *
   * Protobuf type {@code tensorflow.DebugEvent}
   */
  public static final class Builder extends
      com.google.protobuf.GeneratedMessageV3.Builder<Builder> implements
      // @@protoc_insertion_point(builder_implements:tensorflow.DebugEvent)
      DebugEventOrBuilder {
    public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
      // Same descriptor as the message class, so reflection treats the builder and its message as
      // one type.
      return org.tensorflow.proto.util.DebugEventProtos.internal_static_tensorflow_DebugEvent_descriptor;
    }

    @java.lang.Override
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return org.tensorflow.proto.util.DebugEventProtos.internal_static_tensorflow_DebugEvent_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              DebugEvent.class, Builder.class);
    }

    // Construct using org.tensorflow.proto.util.DebugEvent.newBuilder()
    private Builder() {
      // Both constructors start with all fields at their defaults: no payload and no nested field
      // builders created yet.
      maybeForceBuilderInitialization();
    }

    private Builder(
        BuilderParent parent) {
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
      // Resets scalars and the payload so that getters return defaults; any nested field builder
      // already created stays assigned but is ignored while whatCase_ is 0.
      super.clear();
      wallTime_ = 0D;

      step_ = 0L;

      whatCase_ = 0;
      what_ = null;
      return this;
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.Descriptor
        getDescriptorForType() {
      return org.tensorflow.proto.util.DebugEventProtos.internal_static_tensorflow_DebugEvent_descriptor;
    }

    @java.lang.Override
    public DebugEvent getDefaultInstanceForType() {
      return DebugEvent.getDefaultInstance();
    }

    @java.lang.Override
    public DebugEvent build() {
      // isInitialized on the result always returns true as shown, so this check never throws here
      // and build returns the same message as buildPartial.
      DebugEvent result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @java.lang.Override
    public DebugEvent buildPartial() {
      // The new message receives scalars directly, then the payload for the active case only.
      DebugEvent result = new DebugEvent(this);
      result.wallTime_ = wallTime_;
      result.step_ = step_;
      if (whatCase_ == 3) {
        // With no nested field builder, what_ already holds the finished payload; otherwise the
        // field builder owns the current value and build produces it.
        if (debugMetadataBuilder_ == null) {
          result.what_ = what_;
        } else {
          result.what_ = debugMetadataBuilder_.build();
        }
      }
      if (whatCase_ == 4) {
        if (sourceFileBuilder_ == null) {
          result.what_ = what_;
        } else {
          result.what_ = sourceFileBuilder_.build();
        }
      }
      if (whatCase_ == 6) {
        if (stackFrameWithIdBuilder_ == null) {
          result.what_ = what_;
        } else {
          result.what_ = stackFrameWithIdBuilder_.build();
        }
      }
      if (whatCase_ == 7) {
        if (graphOpCreationBuilder_ == null) {
          result.what_ = what_;
        } else {
          result.what_ = graphOpCreationBuilder_.build();
        }
      }
      if (whatCase_ == 8) {
        if (debuggedGraphBuilder_ == null) {
          result.what_ = what_;
        } else {
          result.what_ = debuggedGraphBuilder_.build();
        }
      }
      if (whatCase_ == 9) {
        if (executionBuilder_ == null) {
          result.what_ = what_;
        } else {
          result.what_ = executionBuilder_.build();
        }
      }
      if (whatCase_ == 10) {
        if (graphExecutionTraceBuilder_ == null) {
          result.what_ = what_;
        } else {
          result.what_ = graphExecutionTraceBuilder_.build();
        }
      }
      // The graph id has no field builder, so its String or ByteString is copied as is.
      if (whatCase_ == 11) {
        result.what_ = what_;
      }
      if (whatCase_ == 12) {
        if (debuggedDeviceBuilder_ == null) {
          result.what_ = what_;
        } else {
          result.what_ = debuggedDeviceBuilder_.build();
        }
      }
      // The case is copied after what_, and any field builder belonging to an inactive case is
      // never consulted, so stale nested builders cannot leak into the result.
      result.whatCase_ = whatCase_;
      // onBuilt tells the base builder that a message has been produced, which affects when later
      // edits are reported to a parent.
      onBuilt();
      return result;
    }

    @java.lang.Override
    public Builder clone() {
      // Delegates to the superclass, which produces a builder holding the same field values.
      return super.clone();
    }
    @java.lang.Override
    public Builder setField(
        com.google.protobuf.Descriptors.FieldDescriptor field,
        Object value) {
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
        int index, Object value) {
      return super.setRepeatedField(field, index, value);
    }
    @java.lang.Override
    public Builder addRepeatedField(
        com.google.protobuf.Descriptors.FieldDescriptor field,
        Object value) {
      return super.addRepeatedField(field, value);
    }
    @java.lang.Override
    public Builder mergeFrom(com.google.protobuf.Message other) {
      // A DebugEvent takes the typed path below; any other message type goes through the
      // descriptor-based merge of the superclass.
      if (other instanceof DebugEvent) {
        return mergeFrom((DebugEvent)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(DebugEvent other) {
      // Merging the shared default changes nothing, so it returns at once; the test is by
      // identity, so an equal but different empty event still goes through the steps below.
      if (other == DebugEvent.getDefaultInstance()) return this;
      // Scalars are copied only when non-zero, so merging can never reset a value to zero. Merging
      // an event with step 0 into a builder with step 7 leaves 7.
      if (other.getWallTime() != 0D) {
        setWallTime(other.getWallTime());
      }
      if (other.getStep() != 0L) {
        setStep(other.getStep());
      }
      // Message payloads go through their merge methods: combined field by field when this builder
      // already holds the same kind, and replacing any other kind otherwise.
      switch (other.getWhatCase()) {
        case DEBUG_METADATA: {
          mergeDebugMetadata(other.getDebugMetadata());
          break;
        }
        case SOURCE_FILE: {
          mergeSourceFile(other.getSourceFile());
          break;
        }
        case STACK_FRAME_WITH_ID: {
          mergeStackFrameWithId(other.getStackFrameWithId());
          break;
        }
        case GRAPH_OP_CREATION: {
          mergeGraphOpCreation(other.getGraphOpCreation());
          break;
        }
        case DEBUGGED_GRAPH: {
          mergeDebuggedGraph(other.getDebuggedGraph());
          break;
        }
        case EXECUTION: {
          mergeExecution(other.getExecution());
          break;
        }
        case GRAPH_EXECUTION_TRACE: {
          mergeGraphExecutionTrace(other.getGraphExecutionTrace());
          break;
        }
        case GRAPH_ID: {
          // The graph id is copied in whatever form the other message holds, String or ByteString,
          // replacing any payload held here.
          whatCase_ = 11;
          what_ = other.what_;
          onChanged();
          break;
        }
        case DEBUGGED_DEVICE: {
          mergeDebuggedDevice(other.getDebuggedDevice());
          break;
        }
        case WHAT_NOT_SET: {
          break;
        }
      }
      // Unknown fields from the other message are added to the ones already held here.
      this.mergeUnknownFields(other.unknownFields);
      onChanged();
      return this;
    }

    @java.lang.Override
    public final boolean isInitialized() {
      // Nothing is required, so the builder reports itself initialized in every state.
      return true;
    }

    @java.lang.Override
    public Builder mergeFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      DebugEvent parsedMessage = null;
      try {
        // Parsing goes into a separate message first, so this builder's own fields are only
        // touched by the merge in the finally block.
        parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
      } catch (com.google.protobuf.InvalidProtocolBufferException e) {
        // On a parse error the partly decoded message is taken from the exception so its fields
        // still reach this builder before the error is rethrown.
        parsedMessage = (DebugEvent) e.getUnfinishedMessage();
        throw e.unwrapIOException();
      } finally {
        if (parsedMessage != null) {
          // parsedMessage stays null only when no message object was produced at all, in which
          // case nothing is merged.
          mergeFrom(parsedMessage);
        }
      }
      return this;
    }
    /**
     * Builder copy of the payload pair; what_ becomes null for a message case once that case's
     * field builder exists, since the field builder then owns the value.
     */
    private int whatCase_ = 0;
    private Object what_;
    public WhatCase
        getWhatCase() {
      return WhatCase.forNumber(
          whatCase_);
    }

    public Builder clearWhat() {
      // Clears the payload slot without consulting any field builder; later getters see case 0 and
      // return defaults.
      whatCase_ = 0;
      what_ = null;
      onChanged();
      return this;
    }


    /**
     * Builder-side wall time; only a non-zero value survives a merge into another builder.
     */
    private double wallTime_ ;
    /**
     * <code>double wall_time = 1;</code>
     * @return The wallTime.
     */
    @java.lang.Override
    public double getWallTime() {
      return wallTime_;
    }
    /**
     * <code>double wall_time = 1;</code>
     * @param value The wallTime to set.
     * @return This builder for chaining.
     */
    public Builder setWallTime(double value) {

      wallTime_ = value;
      // onChanged lets a parent builder know this one was modified.
      onChanged();
      return this;
    }
    /**
     * <code>double wall_time = 1;</code>
     * @return This builder for chaining.
     */
    public Builder clearWallTime() {

      wallTime_ = 0D;
      onChanged();
      return this;
    }

    /**
     * Builder-side step; only a non-zero value survives a merge into another builder.
     */
    private long step_ ;
    /**
     * <code>int64 step = 2;</code>
     * @return The step.
     */
    @java.lang.Override
    public long getStep() {
      return step_;
    }
    /**
     * <code>int64 step = 2;</code>
     * @param value The step to set.
     * @return This builder for chaining.
     */
    public Builder setStep(long value) {

      step_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>int64 step = 2;</code>
     * @return This builder for chaining.
     */
    public Builder clearStep() {

      step_ = 0L;
      onChanged();
      return this;
    }

    /**
     * Null until getDebugMetadataBuilder is first called. From then on it holds the DebugMetadata
     * value and every getter, setter and merge for field 3 routes through it.
     */
    private com.google.protobuf.SingleFieldBuilderV3<
        DebugMetadata, DebugMetadata.Builder, DebugMetadataOrBuilder> debugMetadataBuilder_;
    /**
     * <code>.tensorflow.DebugMetadata debug_metadata = 3;</code>
     * @return Whether the debugMetadata field is set.
     */
    @java.lang.Override
    public boolean hasDebugMetadata() {
      return whatCase_ == 3;
    }
    /**
     * <code>.tensorflow.DebugMetadata debug_metadata = 3;</code>
     * @return The debugMetadata.
     */
    @java.lang.Override
    public DebugMetadata getDebugMetadata() {
      // The value lives either in what_ or in the field builder, depending on whether a nested
      // builder has been requested, so both sources are checked.
      if (debugMetadataBuilder_ == null) {
        if (whatCase_ == 3) {
          return (DebugMetadata) what_;
        }
        return DebugMetadata.getDefaultInstance();
      } else {
        if (whatCase_ == 3) {
          return debugMetadataBuilder_.getMessage();
        }
        return DebugMetadata.getDefaultInstance();
      }
    }
    /**
     * <code>.tensorflow.DebugMetadata debug_metadata = 3;</code>
     */
    public Builder setDebugMetadata(DebugMetadata value) {
      if (debugMetadataBuilder_ == null) {
        // Null is rejected explicitly only on this path; with a field builder present the value
        // goes to setMessage instead.
        if (value == null) {
          throw new NullPointerException();
        }
        what_ = value;
        onChanged();
      } else {
        debugMetadataBuilder_.setMessage(value);
      }
      // Setting the case last displaces any other payload: a builder holding a graph id loses it
      // once debug metadata is set.
      whatCase_ = 3;
      return this;
    }
    /**
     * <code>.tensorflow.DebugMetadata debug_metadata = 3;</code>
     */
    public Builder setDebugMetadata(
        DebugMetadata.Builder builderForValue) {
      if (debugMetadataBuilder_ == null) {
        // The given builder is built immediately, so later edits to it are not seen by this
        // builder.
        what_ = builderForValue.build();
        onChanged();
      } else {
        debugMetadataBuilder_.setMessage(builderForValue.build());
      }
      whatCase_ = 3;
      return this;
    }
    /**
     * <code>.tensorflow.DebugMetadata debug_metadata = 3;</code>
     */
    public Builder mergeDebugMetadata(DebugMetadata value) {
      if (debugMetadataBuilder_ == null) {
        // An empty default held here has nothing worth keeping, so the incoming value simply
        // replaces it instead of being merged through a temporary builder.
        if (whatCase_ == 3 &&
            what_ != DebugMetadata.getDefaultInstance()) {
          // Merging goes through a fresh builder seeded with the current value, producing a new
          // message and leaving the old one untouched.
          what_ = DebugMetadata.newBuilder((DebugMetadata) what_)
              .mergeFrom(value).buildPartial();
        } else {
          what_ = value;
        }
        onChanged();
      } else {
        // With a field builder, a matching case merges into its value; otherwise the field builder
        // is reset to the incoming value, since whatever it held belonged to an inactive case.
        if (whatCase_ == 3) {
          debugMetadataBuilder_.mergeFrom(value);
        } else {
          debugMetadataBuilder_.setMessage(value);
        }
      }
      whatCase_ = 3;
      return this;
    }
    /**
     * <code>.tensorflow.DebugMetadata debug_metadata = 3;</code>
     */
    public Builder clearDebugMetadata() {
      // Clearing another kind of payload is a no-op; only case 3 is reset to empty.
      if (debugMetadataBuilder_ == null) {
        if (whatCase_ == 3) {
          whatCase_ = 0;
          what_ = null;
          onChanged();
        }
      } else {
        if (whatCase_ == 3) {
          whatCase_ = 0;
          what_ = null;
        }
        // The field builder is cleared even when case 3 was not active, dropping any value it
        // still held.
        debugMetadataBuilder_.clear();
      }
      return this;
    }
    /**
     * <code>.tensorflow.DebugMetadata debug_metadata = 3;</code>
     */
    public DebugMetadata.Builder getDebugMetadataBuilder() {
      // Requesting the nested builder makes debug metadata the active payload, replacing any other
      // payload even when the caller never edits it.
      return getDebugMetadataFieldBuilder().getBuilder();
    }
    /**
     * <code>.tensorflow.DebugMetadata debug_metadata = 3;</code>
     */
    @java.lang.Override
    public DebugMetadataOrBuilder getDebugMetadataOrBuilder() {
      // While a field builder is active, the live view is returned so callers see edits made
      // through getDebugMetadataBuilder without building.
      if ((whatCase_ == 3) && (debugMetadataBuilder_ != null)) {
        return debugMetadataBuilder_.getMessageOrBuilder();
      } else {
        if (whatCase_ == 3) {
          return (DebugMetadata) what_;
        }
        return DebugMetadata.getDefaultInstance();
      }
    }
    /**
     * <code>.tensorflow.DebugMetadata debug_metadata = 3;</code>
     */
    private com.google.protobuf.SingleFieldBuilderV3<
        DebugMetadata, DebugMetadata.Builder, DebugMetadataOrBuilder> 
        getDebugMetadataFieldBuilder() {
      // Creates the field builder on first request, seeding it from the current value, and then
      // keeps the value only inside it.
      if (debugMetadataBuilder_ == null) {
        if (!(whatCase_ == 3)) {
          // When another payload was active, the field builder starts from an empty DebugMetadata
          // rather than from the unrelated value in what_.
          what_ = DebugMetadata.getDefaultInstance();
        }
        // getParentForChildren links nested edits back to this builder, and isClean tells the new
        // field builder whether this builder currently counts as unmodified.
        debugMetadataBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
            DebugMetadata, DebugMetadata.Builder, DebugMetadataOrBuilder>(
                (DebugMetadata) what_,
                getParentForChildren(),
                isClean());
        // The value now belongs to the field builder, so what_ is cleared to avoid two copies
        // drifting apart.
        what_ = null;
      }
      // Switching the case here is what makes a requested nested builder count as the active
      // payload.
      whatCase_ = 3;
      onChanged();;
      return debugMetadataBuilder_;
    }

    /**
     * Holds the SourceFile value once getSourceFileBuilder is called; the field 4 methods below
     * follow the same two-source rules as field 3.
     */
    private com.google.protobuf.SingleFieldBuilderV3<
        SourceFile, SourceFile.Builder, SourceFileOrBuilder> sourceFileBuilder_;
    /**
     * <code>.tensorflow.SourceFile source_file = 4;</code>
     * @return Whether the sourceFile field is set.
     */
    @java.lang.Override
    public boolean hasSourceFile() {
      return whatCase_ == 4;
    }
    /**
     * <code>.tensorflow.SourceFile source_file = 4;</code>
     * @return The sourceFile.
     */
    @java.lang.Override
    public SourceFile getSourceFile() {
      // Reads from what_ or from the field builder, whichever owns the value, and falls back to
      // the SourceFile default when case 4 is not active.
      if (sourceFileBuilder_ == null) {
        if (whatCase_ == 4) {
          return (SourceFile) what_;
        }
        return SourceFile.getDefaultInstance();
      } else {
        if (whatCase_ == 4) {
          return sourceFileBuilder_.getMessage();
        }
        return SourceFile.getDefaultInstance();
      }
    }
    /**
     * <code>.tensorflow.SourceFile source_file = 4;</code>
     */
    public Builder setSourceFile(SourceFile value) {
      if (sourceFileBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        what_ = value;
        onChanged();
      } else {
        sourceFileBuilder_.setMessage(value);
      }
      whatCase_ = 4;
      return this;
    }
    /**
     * <code>.tensorflow.SourceFile source_file = 4;</code>
     */
    public Builder setSourceFile(
        SourceFile.Builder builderForValue) {
      if (sourceFileBuilder_ == null) {
        what_ = builderForValue.build();
        onChanged();
      } else {
        sourceFileBuilder_.setMessage(builderForValue.build());
      }
      whatCase_ = 4;
      return this;
    }
    /**
     * <code>.tensorflow.SourceFile source_file = 4;</code>
     */
    public Builder mergeSourceFile(SourceFile value) {
      // Combines with an existing non-default SourceFile, otherwise replaces whatever payload was
      // held.
      if (sourceFileBuilder_ == null) {
        if (whatCase_ == 4 &&
            what_ != SourceFile.getDefaultInstance()) {
          what_ = SourceFile.newBuilder((SourceFile) what_)
              .mergeFrom(value).buildPartial();
        } else {
          what_ = value;
        }
        onChanged();
      } else {
        if (whatCase_ == 4) {
          sourceFileBuilder_.mergeFrom(value);
        } else {
          sourceFileBuilder_.setMessage(value);
        }
      }
      whatCase_ = 4;
      return this;
    }
    /**
     * <code>.tensorflow.SourceFile source_file = 4;</code>
     */
    public Builder clearSourceFile() {
      if (sourceFileBuilder_ == null) {
        if (whatCase_ == 4) {
          whatCase_ = 0;
          what_ = null;
          onChanged();
        }
      } else {
        if (whatCase_ == 4) {
          whatCase_ = 0;
          what_ = null;
        }
        sourceFileBuilder_.clear();
      }
      return this;
    }
    /**
     * <code>.tensorflow.SourceFile source_file = 4;</code>
     */
    public SourceFile.Builder getSourceFileBuilder() {
      // Calling this switches the payload to the source file and creates the field builder if
      // needed.
      return getSourceFileFieldBuilder().getBuilder();
    }
    /**
     * <code>.tensorflow.SourceFile source_file = 4;</code>
     */
    @java.lang.Override
    public SourceFileOrBuilder getSourceFileOrBuilder() {
      if ((whatCase_ == 4) && (sourceFileBuilder_ != null)) {
        return sourceFileBuilder_.getMessageOrBuilder();
      } else {
        if (whatCase_ == 4) {
          return (SourceFile) what_;
        }
        return SourceFile.getDefaultInstance();
      }
    }
    /**
     * <code>.tensorflow.SourceFile source_file = 4;</code>
     */
    private com.google.protobuf.SingleFieldBuilderV3<
        SourceFile, SourceFile.Builder, SourceFileOrBuilder> 
        getSourceFileFieldBuilder() {
      // Seeds the field builder from the current source file, or from an empty one when another
      // payload was active, then clears what_.
      if (sourceFileBuilder_ == null) {
        if (!(whatCase_ == 4)) {
          what_ = SourceFile.getDefaultInstance();
        }
        sourceFileBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
            SourceFile, SourceFile.Builder, SourceFileOrBuilder>(
                (SourceFile) what_,
                getParentForChildren(),
                isClean());
        what_ = null;
      }
      whatCase_ = 4;
      onChanged();;
      return sourceFileBuilder_;
    }

    /**
     * Holds the StackFrameWithId value once getStackFrameWithIdBuilder is called; the field 6
     * methods route through it from then on.
     */
    private com.google.protobuf.SingleFieldBuilderV3<
        StackFrameWithId, StackFrameWithId.Builder, StackFrameWithIdOrBuilder> stackFrameWithIdBuilder_;
    /**
     * <code>.tensorflow.StackFrameWithId stack_frame_with_id = 6;</code>
     * @return Whether the stackFrameWithId field is set.
     */
    @java.lang.Override
    public boolean hasStackFrameWithId() {
      return whatCase_ == 6;
    }
    /**
     * <code>.tensorflow.StackFrameWithId stack_frame_with_id = 6;</code>
     * @return The stackFrameWithId.
     */
    @java.lang.Override
    public StackFrameWithId getStackFrameWithId() {
      if (stackFrameWithIdBuilder_ == null) {
        if (whatCase_ == 6) {
          return (StackFrameWithId) what_;
        }
        return StackFrameWithId.getDefaultInstance();
      } else {
        if (whatCase_ == 6) {
          return stackFrameWithIdBuilder_.getMessage();
        }
        return StackFrameWithId.getDefaultInstance();
      }
    }
    /**
     * <code>.tensorflow.StackFrameWithId stack_frame_with_id = 6;</code>
     */
    public Builder setStackFrameWithId(StackFrameWithId value) {
      if (stackFrameWithIdBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        what_ = value;
        onChanged();
      } else {
        stackFrameWithIdBuilder_.setMessage(value);
      }
      whatCase_ = 6;
      return this;
    }
    /**
     * <code>.tensorflow.StackFrameWithId stack_frame_with_id = 6;</code>
     */
    public Builder setStackFrameWithId(
        StackFrameWithId.Builder builderForValue) {
      if (stackFrameWithIdBuilder_ == null) {
        what_ = builderForValue.build();
        onChanged();
      } else {
        stackFrameWithIdBuilder_.setMessage(builderForValue.build());
      }
      whatCase_ = 6;
      return this;
    }
    /**
     * <code>.tensorflow.StackFrameWithId stack_frame_with_id = 6;</code>
     */
    public Builder mergeStackFrameWithId(StackFrameWithId value) {
      // Combines with an existing non-default StackFrameWithId, otherwise replaces whatever
      // payload was held.
      if (stackFrameWithIdBuilder_ == null) {
        if (whatCase_ == 6 &&
            what_ != StackFrameWithId.getDefaultInstance()) {
          what_ = StackFrameWithId.newBuilder((StackFrameWithId) what_)
              .mergeFrom(value).buildPartial();
        } else {
          what_ = value;
        }
        onChanged();
      } else {
        if (whatCase_ == 6) {
          stackFrameWithIdBuilder_.mergeFrom(value);
        } else {
          stackFrameWithIdBuilder_.setMessage(value);
        }
      }
      whatCase_ = 6;
      return this;
    }
    /**
     * <code>.tensorflow.StackFrameWithId stack_frame_with_id = 6;</code>
     */
    public Builder clearStackFrameWithId() {
      if (stackFrameWithIdBuilder_ == null) {
        if (whatCase_ == 6) {
          whatCase_ = 0;
          what_ = null;
          onChanged();
        }
      } else {
        if (whatCase_ == 6) {
          whatCase_ = 0;
          what_ = null;
        }
        // Resets the field builder even if case 6 was not active, dropping any value it still
        // held.
        stackFrameWithIdBuilder_.clear();
      }
      return this;
    }
    /**
     * <code>.tensorflow.StackFrameWithId stack_frame_with_id = 6;</code>
     */
    public StackFrameWithId.Builder getStackFrameWithIdBuilder() {
      return getStackFrameWithIdFieldBuilder().getBuilder();
    }
    /**
     * <code>.tensorflow.StackFrameWithId stack_frame_with_id = 6;</code>
     */
    @java.lang.Override
    public StackFrameWithIdOrBuilder getStackFrameWithIdOrBuilder() {
      if ((whatCase_ == 6) && (stackFrameWithIdBuilder_ != null)) {
        return stackFrameWithIdBuilder_.getMessageOrBuilder();
      } else {
        if (whatCase_ == 6) {
          return (StackFrameWithId) what_;
        }
        return StackFrameWithId.getDefaultInstance();
      }
    }
    /**
     * <code>.tensorflow.StackFrameWithId stack_frame_with_id = 6;</code>
     */
    private com.google.protobuf.SingleFieldBuilderV3<
        StackFrameWithId, StackFrameWithId.Builder, StackFrameWithIdOrBuilder> 
        getStackFrameWithIdFieldBuilder() {
      // Lazily creates the field 6 builder, then makes case 6 active and clears what_.
      if (stackFrameWithIdBuilder_ == null) {
        if (!(whatCase_ == 6)) {
          what_ = StackFrameWithId.getDefaultInstance();
        }
        stackFrameWithIdBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
            StackFrameWithId, StackFrameWithId.Builder, StackFrameWithIdOrBuilder>(
                (StackFrameWithId) what_,
                getParentForChildren(),
                isClean());
        what_ = null;
      }
      whatCase_ = 6;
      onChanged();;
      return stackFrameWithIdBuilder_;
    }

    /**
     * Holds the GraphOpCreation value once getGraphOpCreationBuilder is called; the field 7
     * methods route through it from then on.
     */
    private com.google.protobuf.SingleFieldBuilderV3<
        GraphOpCreation, GraphOpCreation.Builder, GraphOpCreationOrBuilder> graphOpCreationBuilder_;
    /**
     * <code>.tensorflow.GraphOpCreation graph_op_creation = 7;</code>
     * @return Whether the graphOpCreation field is set.
     */
    @java.lang.Override
    public boolean hasGraphOpCreation() {
      return whatCase_ == 7;
    }
    /**
     * <code>.tensorflow.GraphOpCreation graph_op_creation = 7;</code>
     * @return The graphOpCreation.
     */
    @java.lang.Override
    public GraphOpCreation getGraphOpCreation() {
      if (graphOpCreationBuilder_ == null) {
        if (whatCase_ == 7) {
          return (GraphOpCreation) what_;
        }
        return GraphOpCreation.getDefaultInstance();
      } else {
        if (whatCase_ == 7) {
          return graphOpCreationBuilder_.getMessage();
        }
        return GraphOpCreation.getDefaultInstance();
      }
    }
    /**
     * <code>.tensorflow.GraphOpCreation graph_op_creation = 7;</code>
     */
    public Builder setGraphOpCreation(GraphOpCreation value) {
      if (graphOpCreationBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        what_ = value;
        onChanged();
      } else {
        graphOpCreationBuilder_.setMessage(value);
      }
      whatCase_ = 7;
      return this;
    }
    /**
     * <code>.tensorflow.GraphOpCreation graph_op_creation = 7;</code>
     */
    public Builder setGraphOpCreation(
        GraphOpCreation.Builder builderForValue) {
      if (graphOpCreationBuilder_ == null) {
        what_ = builderForValue.build();
        onChanged();
      } else {
        graphOpCreationBuilder_.setMessage(builderForValue.build());
      }
      whatCase_ = 7;
      return this;
    }
    /**
     * <code>.tensorflow.GraphOpCreation graph_op_creation = 7;</code>
     */
    public Builder mergeGraphOpCreation(GraphOpCreation value) {
      // Combines with an existing non-default GraphOpCreation, otherwise replaces whatever payload
      // was held.
      if (graphOpCreationBuilder_ == null) {
        if (whatCase_ == 7 &&
            what_ != GraphOpCreation.getDefaultInstance()) {
          what_ = GraphOpCreation.newBuilder((GraphOpCreation) what_)
              .mergeFrom(value).buildPartial();
        } else {
          what_ = value;
        }
        onChanged();
      } else {
        if (whatCase_ == 7) {
          graphOpCreationBuilder_.mergeFrom(value);
        } else {
          graphOpCreationBuilder_.setMessage(value);
        }
      }
      whatCase_ = 7;
      return this;
    }
    /**
     * <code>.tensorflow.GraphOpCreation graph_op_creation = 7;</code>
     */
    public Builder clearGraphOpCreation() {
      if (graphOpCreationBuilder_ == null) {
        if (whatCase_ == 7) {
          whatCase_ = 0;
          what_ = null;
          onChanged();
        }
      } else {
        if (whatCase_ == 7) {
          whatCase_ = 0;
          what_ = null;
        }
        graphOpCreationBuilder_.clear();
      }
      return this;
    }
    /**
     * <code>.tensorflow.GraphOpCreation graph_op_creation = 7;</code>
     */
    public GraphOpCreation.Builder getGraphOpCreationBuilder() {
      // Makes graph op creation the active payload and returns a builder whose edits appear in the
      // next build.
      return getGraphOpCreationFieldBuilder().getBuilder();
    }
    /**
     * <code>.tensorflow.GraphOpCreation graph_op_creation = 7;</code>
     */
    @java.lang.Override
    public GraphOpCreationOrBuilder getGraphOpCreationOrBuilder() {
      if ((whatCase_ == 7) && (graphOpCreationBuilder_ != null)) {
        return graphOpCreationBuilder_.getMessageOrBuilder();
      } else {
        if (whatCase_ == 7) {
          return (GraphOpCreation) what_;
        }
        return GraphOpCreation.getDefaultInstance();
      }
    }
    /**
     * <code>.tensorflow.GraphOpCreation graph_op_creation = 7;</code>
     */
    private com.google.protobuf.SingleFieldBuilderV3<
        GraphOpCreation, GraphOpCreation.Builder, GraphOpCreationOrBuilder> 
        getGraphOpCreationFieldBuilder() {
      // Lazily creates the field 7 builder, then makes case 7 active and clears what_.
      if (graphOpCreationBuilder_ == null) {
        if (!(whatCase_ == 7)) {
          what_ = GraphOpCreation.getDefaultInstance();
        }
        graphOpCreationBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
            GraphOpCreation, GraphOpCreation.Builder, GraphOpCreationOrBuilder>(
                (GraphOpCreation) what_,
                getParentForChildren(),
                isClean());
        what_ = null;
      }
      whatCase_ = 7;
      onChanged();;
      return graphOpCreationBuilder_;
    }

    /**
     * Holds the DebuggedGraph value once getDebuggedGraphBuilder is called; the field 8 methods
     * route through it from then on.
     */
    private com.google.protobuf.SingleFieldBuilderV3<
        DebuggedGraph, DebuggedGraph.Builder, DebuggedGraphOrBuilder> debuggedGraphBuilder_;
    /**
     * <code>.tensorflow.DebuggedGraph debugged_graph = 8;</code>
     * @return Whether the debuggedGraph field is set.
     */
    @java.lang.Override
    public boolean hasDebuggedGraph() {
      return whatCase_ == 8;
    }
    /**
     * <code>.tensorflow.DebuggedGraph debugged_graph = 8;</code>
     * @return The debuggedGraph.
     */
    @java.lang.Override
    public DebuggedGraph getDebuggedGraph() {
      if (debuggedGraphBuilder_ == null) {
        if (whatCase_ == 8) {
          return (DebuggedGraph) what_;
        }
        return DebuggedGraph.getDefaultInstance();
      } else {
        if (whatCase_ == 8) {
          return debuggedGraphBuilder_.getMessage();
        }
        return DebuggedGraph.getDefaultInstance();
      }
    }
    /**
     * <code>.tensorflow.DebuggedGraph debugged_graph = 8;</code>
     */
    public Builder setDebuggedGraph(DebuggedGraph value) {
      if (debuggedGraphBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        what_ = value;
        onChanged();
      } else {
        debuggedGraphBuilder_.setMessage(value);
      }
      whatCase_ = 8;
      return this;
    }
    /**
     * <code>.tensorflow.DebuggedGraph debugged_graph = 8;</code>
     */
    public Builder setDebuggedGraph(
        DebuggedGraph.Builder builderForValue) {
      if (debuggedGraphBuilder_ == null) {
        what_ = builderForValue.build();
        onChanged();
      } else {
        debuggedGraphBuilder_.setMessage(builderForValue.build());
      }
      whatCase_ = 8;
      return this;
    }
    /**
     * <code>.tensorflow.DebuggedGraph debugged_graph = 8;</code>
     */
    public Builder mergeDebuggedGraph(DebuggedGraph value) {
      // Combines with an existing non-default DebuggedGraph, otherwise replaces whatever payload
      // was held.
      if (debuggedGraphBuilder_ == null) {
        if (whatCase_ == 8 &&
            what_ != DebuggedGraph.getDefaultInstance()) {
          what_ = DebuggedGraph.newBuilder((DebuggedGraph) what_)
              .mergeFrom(value).buildPartial();
        } else {
          what_ = value;
        }
        onChanged();
      } else {
        if (whatCase_ == 8) {
          debuggedGraphBuilder_.mergeFrom(value);
        } else {
          debuggedGraphBuilder_.setMessage(value);
        }
      }
      whatCase_ = 8;
      return this;
    }
    /**
     * <code>.tensorflow.DebuggedGraph debugged_graph = 8;</code>
     */
    public Builder clearDebuggedGraph() {
      if (debuggedGraphBuilder_ == null) {
        if (whatCase_ == 8) {
          whatCase_ = 0;
          what_ = null;
          onChanged();
        }
      } else {
        if (whatCase_ == 8) {
          whatCase_ = 0;
          what_ = null;
        }
        debuggedGraphBuilder_.clear();
      }
      return this;
    }
    /**
     * <code>.tensorflow.DebuggedGraph debugged_graph = 8;</code>
     */
    public DebuggedGraph.Builder getDebuggedGraphBuilder() {
      // Makes the debugged graph the active payload and returns a builder whose edits appear in
      // the next build.
      return getDebuggedGraphFieldBuilder().getBuilder();
    }
    /**
     * <code>.tensorflow.DebuggedGraph debugged_graph = 8;</code>
     */
    @java.lang.Override
    public DebuggedGraphOrBuilder getDebuggedGraphOrBuilder() {
      if ((whatCase_ == 8) && (debuggedGraphBuilder_ != null)) {
        return debuggedGraphBuilder_.getMessageOrBuilder();
      } else {
        if (whatCase_ == 8) {
          return (DebuggedGraph) what_;
        }
        return DebuggedGraph.getDefaultInstance();
      }
    }
    /**
     * <code>.tensorflow.DebuggedGraph debugged_graph = 8;</code>
     */
    private com.google.protobuf.SingleFieldBuilderV3<
        DebuggedGraph, DebuggedGraph.Builder, DebuggedGraphOrBuilder> 
        getDebuggedGraphFieldBuilder() {
      // Lazily creates the field 8 builder, then makes case 8 active and clears what_.
      if (debuggedGraphBuilder_ == null) {
        if (!(whatCase_ == 8)) {
          what_ = DebuggedGraph.getDefaultInstance();
        }
        debuggedGraphBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
            DebuggedGraph, DebuggedGraph.Builder, DebuggedGraphOrBuilder>(
                (DebuggedGraph) what_,
                getParentForChildren(),
                isClean());
        what_ = null;
      }
      whatCase_ = 8;
      onChanged();;
      return debuggedGraphBuilder_;
    }

    /**
     * Holds the Execution value once getExecutionBuilder is called; the field 9 methods route
     * through it from then on.
     */
    private com.google.protobuf.SingleFieldBuilderV3<
        Execution, Execution.Builder, ExecutionOrBuilder> executionBuilder_;
    /**
     * <code>.tensorflow.Execution execution = 9;</code>
     * @return Whether the execution field is set.
     */
    @java.lang.Override
    public boolean hasExecution() {
      return whatCase_ == 9;
    }
    /**
     * <code>.tensorflow.Execution execution = 9;</code>
     * @return The execution.
     */
    @java.lang.Override
    public Execution getExecution() {
      if (executionBuilder_ == null) {
        if (whatCase_ == 9) {
          return (Execution) what_;
        }
        return Execution.getDefaultInstance();
      } else {
        if (whatCase_ == 9) {
          return executionBuilder_.getMessage();
        }
        return Execution.getDefaultInstance();
      }
    }
    /**
     * <code>.tensorflow.Execution execution = 9;</code>
     */
    public Builder setExecution(Execution value) {
      if (executionBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        what_ = value;
        onChanged();
      } else {
        executionBuilder_.setMessage(value);
      }
      whatCase_ = 9;
      return this;
    }
    /**
     * <code>.tensorflow.Execution execution = 9;</code>
     */
    public Builder setExecution(
        Execution.Builder builderForValue) {
      if (executionBuilder_ == null) {
        what_ = builderForValue.build();
        onChanged();
      } else {
        executionBuilder_.setMessage(builderForValue.build());
      }
      whatCase_ = 9;
      return this;
    }
    /**
     * <code>.tensorflow.Execution execution = 9;</code>
     */
    public Builder mergeExecution(Execution value) {
      // Combines with an existing non-default Execution, otherwise replaces whatever payload was
      // held.
      if (executionBuilder_ == null) {
        if (whatCase_ == 9 &&
            what_ != Execution.getDefaultInstance()) {
          what_ = Execution.newBuilder((Execution) what_)
              .mergeFrom(value).buildPartial();
        } else {
          what_ = value;
        }
        onChanged();
      } else {
        if (whatCase_ == 9) {
          executionBuilder_.mergeFrom(value);
        } else {
          executionBuilder_.setMessage(value);
        }
      }
      whatCase_ = 9;
      return this;
    }
    /**
     * <code>.tensorflow.Execution execution = 9;</code>
     */
    public Builder clearExecution() {
      if (executionBuilder_ == null) {
        if (whatCase_ == 9) {
          whatCase_ = 0;
          what_ = null;
          onChanged();
        }
      } else {
        if (whatCase_ == 9) {
          whatCase_ = 0;
          what_ = null;
        }
        executionBuilder_.clear();
      }
      return this;
    }
    /**
     * <code>.tensorflow.Execution execution = 9;</code>
     */
    public Execution.Builder getExecutionBuilder() {
      // Makes the execution the active payload and returns a builder whose edits appear in the
      // next build.
      return getExecutionFieldBuilder().getBuilder();
    }
    /**
     * <code>.tensorflow.Execution execution = 9;</code>
     */
    @java.lang.Override
    public ExecutionOrBuilder getExecutionOrBuilder() {
      if ((whatCase_ == 9) && (executionBuilder_ != null)) {
        return executionBuilder_.getMessageOrBuilder();
      } else {
        if (whatCase_ == 9) {
          return (Execution) what_;
        }
        return Execution.getDefaultInstance();
      }
    }
    /**
     * <code>.tensorflow.Execution execution = 9;</code>
     */
    private com.google.protobuf.SingleFieldBuilderV3<
        Execution, Execution.Builder, ExecutionOrBuilder> 
        getExecutionFieldBuilder() {
      // Lazily creates the field 9 builder, then makes case 9 active and clears what_.
      if (executionBuilder_ == null) {
        if (!(whatCase_ == 9)) {
          what_ = Execution.getDefaultInstance();
        }
        executionBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
            Execution, Execution.Builder, ExecutionOrBuilder>(
                (Execution) what_,
                getParentForChildren(),
                isClean());
        what_ = null;
      }
      whatCase_ = 9;
      onChanged();;
      return executionBuilder_;
    }

    /**
     * Holds the GraphExecutionTrace value once getGraphExecutionTraceBuilder is called; the field
     * 10 methods route through it from then on.
     */
    private com.google.protobuf.SingleFieldBuilderV3<
        GraphExecutionTrace, GraphExecutionTrace.Builder, GraphExecutionTraceOrBuilder> graphExecutionTraceBuilder_;
    /**
     * <code>.tensorflow.GraphExecutionTrace graph_execution_trace = 10;</code>
     * @return Whether the graphExecutionTrace field is set.
     */
    @java.lang.Override
    public boolean hasGraphExecutionTrace() {
      return whatCase_ == 10;
    }
    /**
     * <code>.tensorflow.GraphExecutionTrace graph_execution_trace = 10;</code>
     * @return The graphExecutionTrace.
     */
    @java.lang.Override
    public GraphExecutionTrace getGraphExecutionTrace() {
      if (graphExecutionTraceBuilder_ == null) {
        if (whatCase_ == 10) {
          return (GraphExecutionTrace) what_;
        }
        return GraphExecutionTrace.getDefaultInstance();
      } else {
        if (whatCase_ == 10) {
          return graphExecutionTraceBuilder_.getMessage();
        }
        return GraphExecutionTrace.getDefaultInstance();
      }
    }
    /**
     * <code>.tensorflow.GraphExecutionTrace graph_execution_trace = 10;</code>
     */
    public Builder setGraphExecutionTrace(GraphExecutionTrace value) {
      if (graphExecutionTraceBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        what_ = value;
        onChanged();
      } else {
        graphExecutionTraceBuilder_.setMessage(value);
      }
      whatCase_ = 10;
      return this;
    }
    /**
     * <code>.tensorflow.GraphExecutionTrace graph_execution_trace = 10;</code>
     */
    public Builder setGraphExecutionTrace(
        GraphExecutionTrace.Builder builderForValue) {
      if (graphExecutionTraceBuilder_ == null) {
        what_ = builderForValue.build();
        onChanged();
      } else {
        graphExecutionTraceBuilder_.setMessage(builderForValue.build());
      }
      whatCase_ = 10;
      return this;
    }
    /**
     * <code>.tensorflow.GraphExecutionTrace graph_execution_trace = 10;</code>
     */
    public Builder mergeGraphExecutionTrace(GraphExecutionTrace value) {
      // Combines with an existing non-default GraphExecutionTrace, otherwise replaces whatever
      // payload was held.
      if (graphExecutionTraceBuilder_ == null) {
        if (whatCase_ == 10 &&
            what_ != GraphExecutionTrace.getDefaultInstance()) {
          what_ = GraphExecutionTrace.newBuilder((GraphExecutionTrace) what_)
              .mergeFrom(value).buildPartial();
        } else {
          what_ = value;
        }
        onChanged();
      } else {
        if (whatCase_ == 10) {
          graphExecutionTraceBuilder_.mergeFrom(value);
        } else {
          graphExecutionTraceBuilder_.setMessage(value);
        }
      }
      whatCase_ = 10;
      return this;
    }
    /**
     * <code>.tensorflow.GraphExecutionTrace graph_execution_trace = 10;</code>
     */
    public Builder clearGraphExecutionTrace() {
      if (graphExecutionTraceBuilder_ == null) {
        if (whatCase_ == 10) {
          whatCase_ = 0;
          what_ = null;
          onChanged();
        }
      } else {
        if (whatCase_ == 10) {
          whatCase_ = 0;
          what_ = null;
        }
        graphExecutionTraceBuilder_.clear();
      }
      return this;
    }
    /**
     * <code>.tensorflow.GraphExecutionTrace graph_execution_trace = 10;</code>
     */
    public GraphExecutionTrace.Builder getGraphExecutionTraceBuilder() {
      // Makes the graph execution trace the active payload and returns a builder whose edits
      // appear in the next build.
      return getGraphExecutionTraceFieldBuilder().getBuilder();
    }
    /**
     * <code>.tensorflow.GraphExecutionTrace graph_execution_trace = 10;</code>
     */
    @java.lang.Override
    public GraphExecutionTraceOrBuilder getGraphExecutionTraceOrBuilder() {
      if ((whatCase_ == 10) && (graphExecutionTraceBuilder_ != null)) {
        return graphExecutionTraceBuilder_.getMessageOrBuilder();
      } else {
        if (whatCase_ == 10) {
          return (GraphExecutionTrace) what_;
        }
        return GraphExecutionTrace.getDefaultInstance();
      }
    }
    /**
     * <code>.tensorflow.GraphExecutionTrace graph_execution_trace = 10;</code>
     */
    private com.google.protobuf.SingleFieldBuilderV3<
        GraphExecutionTrace, GraphExecutionTrace.Builder, GraphExecutionTraceOrBuilder> 
        getGraphExecutionTraceFieldBuilder() {
      // Lazily creates the field 10 builder, then makes case 10 active and clears what_.
      if (graphExecutionTraceBuilder_ == null) {
        if (!(whatCase_ == 10)) {
          what_ = GraphExecutionTrace.getDefaultInstance();
        }
        graphExecutionTraceBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
            GraphExecutionTrace, GraphExecutionTrace.Builder, GraphExecutionTraceOrBuilder>(
                (GraphExecutionTrace) what_,
                getParentForChildren(),
                isClean());
        what_ = null;
      }
      whatCase_ = 10;
      onChanged();;
      return graphExecutionTraceBuilder_;
    }

    /**
     * <code>string graph_id = 11;</code>
     * @return The graphId.
     */
    @java.lang.Override
    public String getGraphId() {
      // Same lazy decoding as the message's getGraphId: a ByteString held for case 11 is decoded
      // and cached back as a String, and the literal default is returned when another payload is
      // active.
      Object ref = "";
      if (whatCase_ == 11) {
        ref = what_;
      }
      if (!(ref instanceof String)) {
        com.google.protobuf.ByteString bs =
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (whatCase_ == 11) {
          what_ = s;
        }
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>string graph_id = 11;</code>
     * @return The bytes for graphId.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getGraphIdBytes() {
      // Encodes a held String once and caches the resulting ByteString, touching what_ only when
      // case 11 is active.
      Object ref = "";
      if (whatCase_ == 11) {
        ref = what_;
      }
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8(
                (String) ref);
        if (whatCase_ == 11) {
          what_ = b;
        }
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    /**
     * <code>string graph_id = 11;</code>
     * @param value The graphId to set.
     * @return This builder for chaining.
     */
    public Builder setGraphId(
        String value) {
      // Null is rejected before any state changes, so a failed call leaves the current payload in
      // place.
      if (value == null) {
    throw new NullPointerException();
  }
  whatCase_ = 11;
  // Storing the text displaces any message payload held in what_.
  what_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>string graph_id = 11;</code>
     * @return This builder for chaining.
     */
    public Builder clearGraphId() {
      // Only resets the slot when the graph id is the active payload; clearing it while another
      // payload is set leaves that payload alone.
      if (whatCase_ == 11) {
        whatCase_ = 0;
        what_ = null;
        onChanged();
      }
      return this;
    }
    /**
     * <code>string graph_id = 11;</code>
     * @param value The bytes for graphId to set.
     * @return This builder for chaining.
     */
    public Builder setGraphIdBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  // The bytes must be valid UTF-8, checked before any assignment, so a rejected value leaves the
  // builder unchanged.
  checkByteStringIsUtf8(value);
  whatCase_ = 11;
  what_ = value;
      onChanged();
      return this;
    }

    /**
     * Holds the DebuggedDevice value once getDebuggedDeviceBuilder is called; the field 12 methods
     * route through it from then on.
     */
    private com.google.protobuf.SingleFieldBuilderV3<
        DebuggedDevice, DebuggedDevice.Builder, DebuggedDeviceOrBuilder> debuggedDeviceBuilder_;
    /**
     * <code>.tensorflow.DebuggedDevice debugged_device = 12;</code>
     * @return Whether the debuggedDevice field is set.
     */
    @java.lang.Override
    public boolean hasDebuggedDevice() {
      return whatCase_ == 12;
    }
    /**
     * <code>.tensorflow.DebuggedDevice debugged_device = 12;</code>
     * @return The debuggedDevice.
     */
    @java.lang.Override
    public DebuggedDevice getDebuggedDevice() {
      if (debuggedDeviceBuilder_ == null) {
        if (whatCase_ == 12) {
          return (DebuggedDevice) what_;
        }
        return DebuggedDevice.getDefaultInstance();
      } else {
        if (whatCase_ == 12) {
          return debuggedDeviceBuilder_.getMessage();
        }
        return DebuggedDevice.getDefaultInstance();
      }
    }
    /**
     * <code>.tensorflow.DebuggedDevice debugged_device = 12;</code>
     */
    public Builder setDebuggedDevice(DebuggedDevice value) {
      if (debuggedDeviceBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        what_ = value;
        onChanged();
      } else {
        debuggedDeviceBuilder_.setMessage(value);
      }
      whatCase_ = 12;
      return this;
    }
    /**
     * <code>.tensorflow.DebuggedDevice debugged_device = 12;</code>
     */
    public Builder setDebuggedDevice(
        DebuggedDevice.Builder builderForValue) {
      if (debuggedDeviceBuilder_ == null) {
        what_ = builderForValue.build();
        onChanged();
      } else {
        debuggedDeviceBuilder_.setMessage(builderForValue.build());
      }
      whatCase_ = 12;
      return this;
    }
    /**
     * <code>.tensorflow.DebuggedDevice debugged_device = 12;</code>
     */
    public Builder mergeDebuggedDevice(DebuggedDevice value) {
      // Combines with an existing non-default DebuggedDevice, otherwise replaces whatever payload
      // was held.
      if (debuggedDeviceBuilder_ == null) {
        if (whatCase_ == 12 &&
            what_ != DebuggedDevice.getDefaultInstance()) {
          what_ = DebuggedDevice.newBuilder((DebuggedDevice) what_)
              .mergeFrom(value).buildPartial();
        } else {
          what_ = value;
        }
        onChanged();
      } else {
        if (whatCase_ == 12) {
          debuggedDeviceBuilder_.mergeFrom(value);
        } else {
          debuggedDeviceBuilder_.setMessage(value);
        }
      }
      whatCase_ = 12;
      return this;
    }
    /**
     * <code>.tensorflow.DebuggedDevice debugged_device = 12;</code>
     */
    public Builder clearDebuggedDevice() {
      if (debuggedDeviceBuilder_ == null) {
        if (whatCase_ == 12) {
          whatCase_ = 0;
          what_ = null;
          onChanged();
        }
      } else {
        if (whatCase_ == 12) {
          whatCase_ = 0;
          what_ = null;
        }
        debuggedDeviceBuilder_.clear();
      }
      return this;
    }
    /**
     * <code>.tensorflow.DebuggedDevice debugged_device = 12;</code>
     */
    public DebuggedDevice.Builder getDebuggedDeviceBuilder() {
      // Makes the debugged device the active payload and returns a builder whose edits appear in
      // the next build.
      return getDebuggedDeviceFieldBuilder().getBuilder();
    }
    /**
     * <code>.tensorflow.DebuggedDevice debugged_device = 12;</code>
     */
    @java.lang.Override
    public DebuggedDeviceOrBuilder getDebuggedDeviceOrBuilder() {
      if ((whatCase_ == 12) && (debuggedDeviceBuilder_ != null)) {
        return debuggedDeviceBuilder_.getMessageOrBuilder();
      } else {
        if (whatCase_ == 12) {
          return (DebuggedDevice) what_;
        }
        return DebuggedDevice.getDefaultInstance();
      }
    }
    /**
     * <code>.tensorflow.DebuggedDevice debugged_device = 12;</code>
     */
    private com.google.protobuf.SingleFieldBuilderV3<
        DebuggedDevice, DebuggedDevice.Builder, DebuggedDeviceOrBuilder> 
        getDebuggedDeviceFieldBuilder() {
      // Lazily creates the field 12 builder, then makes case 12 active and clears what_.
      if (debuggedDeviceBuilder_ == null) {
        if (!(whatCase_ == 12)) {
          what_ = DebuggedDevice.getDefaultInstance();
        }
        debuggedDeviceBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
            DebuggedDevice, DebuggedDevice.Builder, DebuggedDeviceOrBuilder>(
                (DebuggedDevice) what_,
                getParentForChildren(),
                isClean());
        what_ = null;
      }
      whatCase_ = 12;
      onChanged();;
      return debuggedDeviceBuilder_;
    }
    @java.lang.Override
    public final Builder setUnknownFields(
        final com.google.protobuf.UnknownFieldSet unknownFields) {
      // Replaces the builder's unknown fields wholesale, unlike mergeUnknownFields, which adds to
      // them.
      return super.setUnknownFields(unknownFields);
    }

    @java.lang.Override
    public final Builder mergeUnknownFields(
        final com.google.protobuf.UnknownFieldSet unknownFields) {
      // Adds to the unknown fields already held; mergeFrom(DebugEvent) uses this to carry over
      // unrecognised fields.
      return super.mergeUnknownFields(unknownFields);
    }


    // @@protoc_insertion_point(builder_scope:tensorflow.DebugEvent)
  }

  // @@protoc_insertion_point(class_scope:tensorflow.DebugEvent)
  private static final DebugEvent DEFAULT_INSTANCE;
  static {
    // Created once with all fields at defaults; newBuilder, toBuilder and the getters' identity
    // checks all depend on this single shared instance.
    DEFAULT_INSTANCE = new DebugEvent();
  }

  public static DebugEvent getDefaultInstance() {
    // Every call returns the same object, which is why mergeFrom can compare against it with ==.
    return DEFAULT_INSTANCE;
  }

  private static final com.google.protobuf.Parser<DebugEvent>
      PARSER = new com.google.protobuf.AbstractParser<DebugEvent>() {
    @java.lang.Override
    public DebugEvent parsePartialFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      // Each parse builds a new message through the stream constructor; parse errors carry the
      // partly filled message described there.
      return new DebugEvent(input, extensionRegistry);
    }
  };

  public static com.google.protobuf.Parser<DebugEvent> parser() {
    // Exposes the shared parser so that other messages can decode a DebugEvent nested inside them.
    return PARSER;
  }

  @java.lang.Override
  public com.google.protobuf.Parser<DebugEvent> getParserForType() {
    // Returns the same parser as parser(), for callers working through the generic message
    // interface.
    return PARSER;
  }

  @java.lang.Override
  public DebugEvent getDefaultInstanceForType() {
    // Lets code holding any event reach the shared empty instance, for example to start a builder
    // of the same type.
    return DEFAULT_INSTANCE;
  }

}
