/*
 * Holds one node's execution statistics as an immutable protobuf message. It carries a name and
 * label, microsecond and nanosecond start, end and scheduling times, a thread id, three repeated
 * sub-message lists and an optional memory-stats sub-message. Bytes come in through PARSER, whose
 * private stream constructor reads tags one at a time into the fields. The nested Builder collects
 * values through setters or merges, and buildPartial copies them into a fresh instance. writeTo
 * and getSerializedSize emit only non-default fields, in ascending field-number order, followed by
 * unknown fields kept from parsing. String fields hold either a String or a ByteString and convert
 * lazily, and repeated lists are frozen as unmodifiable once a message owns them.
 */
package org.tensorflow.proto.framework;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Protobuf type {@code tensorflow.NodeExecStats}
 */
public final class NodeExecStats extends
        GeneratedMessageV3 implements
        // @@protoc_insertion_point(message_implements:tensorflow.NodeExecStats)
        NodeExecStatsOrBuilder {
/**
 * Fixed serialization version for Java's Serializable contract.
 */
private static final long serialVersionUID = 0L;
    // Use NodeExecStats.newBuilder() to construct.
    private NodeExecStats(GeneratedMessageV3.Builder<?> builder) {
        // Used only by Builder.buildPartial. The superclass takes the builder's unknown fields,
        // and buildPartial assigns every declared field after this returns.
        super(builder);
    }

    /**
     * Gives each reference field a non-null empty value, so getters, equals and writeTo never meet
     * null, while numeric fields keep Java's zero defaults. DEFAULT_INSTANCE and the parsing
     * constructor (through this()) both start from this state, so a field missing from the input
     * stays at these values. memoryStats_ stays null, which means absent.
     */
    private NodeExecStats() {
        nodeName_ = "";
        memory_ = Collections.emptyList();
        output_ = Collections.emptyList();
        timelineLabel_ = "";
        referencedTensor_ = Collections.emptyList();
    }

    @Override
    @SuppressWarnings({"unused"})
    protected Object newInstance(
            UnusedPrivateParameter unused) {
        // Called by the runtime when it needs a blank instance; the parameter only gives this
        // method a distinct signature.
        return new NodeExecStats();
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
        // Returns the fields that parsing did not recognise, or the builder's unknown fields for a
        // built message. writeTo emits them again, so unrecognised data survives a read and write
        // round trip.
        return unknownFields;
    }

    /**
     * Parses one message by looping over tags until end of input or an end-group tag. Each known
     * tag writes its field, and anything else is kept in unknownFields. Reached through
     * PARSER.parsePartialFrom.
     */
    private NodeExecStats(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        this();
        // A null registry is rejected before anything is read, even though only the nested message
        // reads use it.
        if (extensionRegistry == null) {
            throw new NullPointerException();
        }
        // Bits 0x1, 0x2 and 0x4 record whether memory_, output_ and referencedTensor_ have been
        // replaced by a fresh ArrayList during this parse. The first element of each list triggers
        // that swap, because this() left the shared immutable empty list in place.
        int mutable_bitField0_ = 0;
        UnknownFieldSet.Builder unknownFields =
                UnknownFieldSet.newBuilder();
        try {
            boolean done = false;
            while (!done) {
                // A tag packs field number and wire type as (number << 3) | type. So 10 is field 1
                // with type 2 (length-delimited), 16 is field 2 with type 0 (varint), 98 is field
                // 12 with type 2, and 136 is 17 << 3 with type 0. A known field sent with an
                // unexpected wire type gives a different tag and falls to the default branch.
                int tag = input.readTag();
                switch (tag) {
                    // readTag returns 0 at end of input, which ends the loop normally.
                    case 0:
                        done = true;
                        break;
                    case 10: {
                        // Invalid UTF-8 raises InvalidProtocolBufferException here, so after
                        // parsing the string fields hold decoded String values.
                        java.lang.String s = input.readStringRequireUtf8();

                        nodeName_ = s;
                        break;
                    }
                    case 16: {

                        // If a scalar field appears more than once, each assignment overwrites the
                        // previous one, so the last occurrence wins.
                        allStartMicros_ = input.readInt64();
                        break;
                    }
                    case 24: {

                        opStartRelMicros_ = input.readInt64();
                        break;
                    }
                    case 32: {

                        opEndRelMicros_ = input.readInt64();
                        break;
                    }
                    case 40: {

                        allEndRelMicros_ = input.readInt64();
                        break;
                    }
                    case 50: {
                        // Each tag-50 record appends one element in input order; repeated equal
                        // elements are kept as separate entries.
                        if (!((mutable_bitField0_ & 0x00000001) != 0)) {
                            memory_ = new ArrayList<AllocatorMemoryUsed>();
                            mutable_bitField0_ |= 0x00000001;
                        }
                        memory_.add(
                                input.readMessage(AllocatorMemoryUsed.parser(), extensionRegistry));
                        break;
                    }
                    case 58: {
                        if (!((mutable_bitField0_ & 0x00000002) != 0)) {
                            output_ = new ArrayList<NodeOutput>();
                            mutable_bitField0_ |= 0x00000002;
                        }
                        output_.add(
                                input.readMessage(NodeOutput.parser(), extensionRegistry));
                        break;
                    }
                    case 66: {
                        java.lang.String s = input.readStringRequireUtf8();

                        timelineLabel_ = s;
                        break;
                    }
                    case 72: {

                        scheduledMicros_ = input.readInt64();
                        break;
                    }
                    case 80: {

                        // The unsigned 32-bit value is stored in a signed int, so values above
                        // 2147483647 read back as negative; 4294967295 becomes -1.
                        threadId_ = input.readUInt32();
                        break;
                    }
                    case 90: {
                        if (!((mutable_bitField0_ & 0x00000004) != 0)) {
                            referencedTensor_ = new ArrayList<AllocationDescription>();
                            mutable_bitField0_ |= 0x00000004;
                        }
                        referencedTensor_.add(
                                input.readMessage(AllocationDescription.parser(), extensionRegistry));
                        break;
                    }
                    case 98: {
                        // A second field-12 record is merged into the first instead of replacing
                        // it. The earlier value becomes a builder, the new message is read, and
                        // the two are combined, so sub-fields set only in the first record
                        // survive.
                        MemoryStats.Builder subBuilder = null;
                        if (memoryStats_ != null) {
                            subBuilder = memoryStats_.toBuilder();
                        }
                        memoryStats_ = input.readMessage(MemoryStats.parser(), extensionRegistry);
                        if (subBuilder != null) {
                            subBuilder.mergeFrom(memoryStats_);
                            memoryStats_ = subBuilder.buildPartial();
                        }

                        break;
                    }
                    case 104: {

                        allStartNanos_ = input.readInt64();
                        break;
                    }
                    case 112: {

                        opStartRelNanos_ = input.readInt64();
                        break;
                    }
                    case 120: {

                        opEndRelNanos_ = input.readInt64();
                        break;
                    }
                    case 128: {

                        allEndRelNanos_ = input.readInt64();
                        break;
                    }
                    case 136: {

                        scheduledNanos_ = input.readInt64();
                        break;
                    }
                    default: {
                        // parseUnknownField stores an unrecognised field in the unknownFields
                        // builder. It returns false only for an end-group tag, which stops the
                        // loop just as end of input does.
                        if (!parseUnknownField(
                                input, unknownFields, extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                    }
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // Attaches the partly filled message to the exception, so a caller such as
            // Builder.mergeFrom can still recover the fields read before the failure.
            throw e.setUnfinishedMessage(this);
        } catch (java.io.IOException e) {
            // Any other I/O error is wrapped, so this constructor only throws
            // InvalidProtocolBufferException to its callers.
            throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
        } finally {
            // Runs on success and on failure alike, so even the partial message attached to an
            // exception holds unmodifiable lists. A list never swapped keeps the immutable empty
            // list.
            if (((mutable_bitField0_ & 0x00000001) != 0)) {
                memory_ = Collections.unmodifiableList(memory_);
            }
            if (((mutable_bitField0_ & 0x00000002) != 0)) {
                output_ = Collections.unmodifiableList(output_);
            }
            if (((mutable_bitField0_ & 0x00000004) != 0)) {
                referencedTensor_ = Collections.unmodifiableList(referencedTensor_);
            }
            // Unknown fields are frozen last, once every list has been wrapped.
            this.unknownFields = unknownFields.build();
            makeExtensionsImmutable();
        }
    }

    /**
     * The descriptor from the companion file class. It drives reflective access and is also the
     * seed that hashCode mixes in.
     */
    public static final Descriptors.Descriptor
    getDescriptor() {
        return StepStatsProtos.internal_static_tensorflow_NodeExecStats_descriptor;
    }

    @Override
    protected FieldAccessorTable
    internalGetFieldAccessorTable() {
        // Binds the descriptor's fields to this class's and Builder's accessor methods on first
        // use, for reflective get and set through the Message interface.
        return StepStatsProtos.internal_static_tensorflow_NodeExecStats_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        NodeExecStats.class, Builder.class);
    }

    public static final int NODE_NAME_FIELD_NUMBER = 1;
    /**
     * Holds either a String or a UTF-8 ByteString. Parsing stores a String, and getNodeName or
     * getNodeNameBytes replace the value with whichever form they produce, so each conversion
     * happens once. Being volatile, the replacement is visible to other threads reading the same
     * message.
     */
    private volatile java.lang.Object nodeName_;
    /**
     * <code>string node_name = 1;</code>
     */
    public String getNodeName() {
        // Decodes a held ByteString on first call and caches the resulting String; a ByteString
        // reaches here through the Builder's setNodeNameBytes or a bytes call below.
        java.lang.Object ref = nodeName_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            com.google.protobuf.ByteString bs =
                    (com.google.protobuf.ByteString) ref;
            String s = bs.toStringUtf8();
            nodeName_ = s;
            return s;
        }
    }
    /**
     * <code>string node_name = 1;</code>
     */
    public com.google.protobuf.ByteString
    getNodeNameBytes() {
        // Encodes a held String to UTF-8 and caches the ByteString. writeTo and getSerializedSize
        // call this for their emptiness test, so after serialising, the field holds bytes until
        // getNodeName converts back.
        java.lang.Object ref = nodeName_;
        if (ref instanceof String) {
            com.google.protobuf.ByteString b =
                    com.google.protobuf.ByteString.copyFromUtf8(
                            (String) ref);
            nodeName_ = b;
            return b;
        } else {
            return (com.google.protobuf.ByteString) ref;
        }
    }

    public static final int ALL_START_MICROS_FIELD_NUMBER = 2;
    /**
     * Zero is both the default and what an absent field reads as. writeTo skips zero, so a start
     * time of exactly zero cannot be told apart from a missing one.
     */
    private long allStartMicros_;
    /**
     * <pre>
     * Absolute start time of this Op.
     * </pre>
     *
     * <code>int64 all_start_micros = 2;</code>
     */
    public long getAllStartMicros() {
        return allStartMicros_;
    }

    public static final int OP_START_REL_MICROS_FIELD_NUMBER = 3;
    /**
     * With allStartMicros 1000 and this field 20, the op started at 1020 on the same microsecond
     * clock.
     */
    private long opStartRelMicros_;
    /**
     * <pre>
     * Relative start time (zero time is all_start_micros).
     * </pre>
     *
     * <code>int64 op_start_rel_micros = 3;</code>
     */
    public long getOpStartRelMicros() {
        return opStartRelMicros_;
    }

    public static final int OP_END_REL_MICROS_FIELD_NUMBER = 4;
    private long opEndRelMicros_;
    /**
     * <code>int64 op_end_rel_micros = 4;</code>
     */
    public long getOpEndRelMicros() {
        return opEndRelMicros_;
    }

    public static final int ALL_END_REL_MICROS_FIELD_NUMBER = 5;
    /**
     * Like the other relative fields, this is a plain int64 stored without any check, so negative
     * or out-of-order values are kept as given.
     */
    private long allEndRelMicros_;
    /**
     * <code>int64 all_end_rel_micros = 5;</code>
     */
    public long getAllEndRelMicros() {
        return allEndRelMicros_;
    }

    public static final int MEMORY_FIELD_NUMBER = 6;
    /**
     * Once construction finishes this is always an unmodifiable list or the shared empty list, so
     * the getters below return it directly without copying.
     */
    private List<AllocatorMemoryUsed> memory_;
    /**
     * <pre>
     * Information about the memory use of this op.
     * </pre>
     *
     * <code>repeated .tensorflow.AllocatorMemoryUsed memory = 6;</code>
     */
    public List<AllocatorMemoryUsed> getMemoryList() {
        // Callers get the internal list itself; any attempt to modify it throws
        // UnsupportedOperationException.
        return memory_;
    }
    /**
     * <pre>
     * Information about the memory use of this op.
     * </pre>
     *
     * <code>repeated .tensorflow.AllocatorMemoryUsed memory = 6;</code>
     */
    public List<? extends AllocatorMemoryUsedOrBuilder>
    getMemoryOrBuilderList() {
        // The same list typed for the OrBuilder interface; in a built message every element is a
        // complete message.
        return memory_;
    }
    /**
     * <pre>
     * Information about the memory use of this op.
     * </pre>
     *
     * <code>repeated .tensorflow.AllocatorMemoryUsed memory = 6;</code>
     */
    public int getMemoryCount() {
        return memory_.size();
    }
    /**
     * <pre>
     * Information about the memory use of this op.
     * </pre>
     *
     * <code>repeated .tensorflow.AllocatorMemoryUsed memory = 6;</code>
     */
    public AllocatorMemoryUsed getMemory(int index) {
        // An index outside 0 to count minus 1 throws IndexOutOfBoundsException from List.get.
        return memory_.get(index);
    }
    /**
     * <pre>
     * Information about the memory use of this op.
     * </pre>
     *
     * <code>repeated .tensorflow.AllocatorMemoryUsed memory = 6;</code>
     */
    public AllocatorMemoryUsedOrBuilder getMemoryOrBuilder(
            int index) {
        return memory_.get(index);
    }

    public static final int OUTPUT_FIELD_NUMBER = 7;
    /**
     * Same immutability rule as memory_; elements keep their parse or insertion order.
     */
    private List<NodeOutput> output_;
    /**
     * <pre>
     * Information about the output of this op (e.g. its type, shape, and
     * allocation).
     * </pre>
     *
     * <code>repeated .tensorflow.NodeOutput output = 7;</code>
     */
    public List<NodeOutput> getOutputList() {
        return output_;
    }
    /**
     * <pre>
     * Information about the output of this op (e.g. its type, shape, and
     * allocation).
     * </pre>
     *
     * <code>repeated .tensorflow.NodeOutput output = 7;</code>
     */
    public List<? extends NodeOutputOrBuilder>
    getOutputOrBuilderList() {
        return output_;
    }
    /**
     * <pre>
     * Information about the output of this op (e.g. its type, shape, and
     * allocation).
     * </pre>
     *
     * <code>repeated .tensorflow.NodeOutput output = 7;</code>
     */
    public int getOutputCount() {
        return output_.size();
    }
    /**
     * <pre>
     * Information about the output of this op (e.g. its type, shape, and
     * allocation).
     * </pre>
     *
     * <code>repeated .tensorflow.NodeOutput output = 7;</code>
     */
    public NodeOutput getOutput(int index) {
        return output_.get(index);
    }
    /**
     * <pre>
     * Information about the output of this op (e.g. its type, shape, and
     * allocation).
     * </pre>
     *
     * <code>repeated .tensorflow.NodeOutput output = 7;</code>
     */
    public NodeOutputOrBuilder getOutputOrBuilder(
            int index) {
        return output_.get(index);
    }

    public static final int TIMELINE_LABEL_FIELD_NUMBER = 8;
    /**
     * Same String-or-ByteString caching as nodeName_, with the same volatile publication of the
     * converted form.
     */
    private volatile java.lang.Object timelineLabel_;
    /**
     * <pre>
     * A human-readable description of this op.  E.g. "From h.lo bonded with
     * ..." or "To CPU:1"
     * </pre>
     *
     * <code>string timeline_label = 8;</code>
     */
    public String getTimelineLabel() {
        java.lang.Object ref = timelineLabel_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            com.google.protobuf.ByteString bs =
                    (com.google.protobuf.ByteString) ref;
            String s = bs.toStringUtf8();
            timelineLabel_ = s;
            return s;
        }
    }
    /**
     * <pre>
     * A human-readable description of this op.  E.g. "From h.lo bonded with
     * ..." or "To CPU:1"
     * </pre>
     *
     * <code>string timeline_label = 8;</code>
     */
    public com.google.protobuf.ByteString
    getTimelineLabelBytes() {
        java.lang.Object ref = timelineLabel_;
        if (ref instanceof String) {
            com.google.protobuf.ByteString b =
                    com.google.protobuf.ByteString.copyFromUtf8(
                            (String) ref);
            timelineLabel_ = b;
            return b;
        } else {
            return (com.google.protobuf.ByteString) ref;
        }
    }

    public static final int SCHEDULED_MICROS_FIELD_NUMBER = 9;
    /**
     * Same zero-means-unset rule as the other int64 fields: a zero is never written.
     */
    private long scheduledMicros_;
    /**
     * <pre>
     * Time marking scheduling of this op in micros.
     * </pre>
     *
     * <code>int64 scheduled_micros = 9;</code>
     */
    public long getScheduledMicros() {
        return scheduledMicros_;
    }

    public static final int THREAD_ID_FIELD_NUMBER = 10;
    /**
     * Carries a uint32 in a signed int; see the parsing constructor for how large values read
     * back.
     */
    private int threadId_;
    /**
     * <code>uint32 thread_id = 10;</code>
     */
    public int getThreadId() {
        return threadId_;
    }

    public static final int REFERENCED_TENSOR_FIELD_NUMBER = 11;
    /**
     * Same immutability rule as memory_ and output_.
     */
    private List<AllocationDescription> referencedTensor_;
    /**
     * <pre>
     * Referenced Tensors
     * </pre>
     *
     * <code>repeated .tensorflow.AllocationDescription referenced_tensor = 11;</code>
     */
    public List<AllocationDescription> getReferencedTensorList() {
        return referencedTensor_;
    }
    /**
     * <pre>
     * Referenced Tensors
     * </pre>
     *
     * <code>repeated .tensorflow.AllocationDescription referenced_tensor = 11;</code>
     */
    public List<? extends AllocationDescriptionOrBuilder>
    getReferencedTensorOrBuilderList() {
        return referencedTensor_;
    }
    /**
     * <pre>
     * Referenced Tensors
     * </pre>
     *
     * <code>repeated .tensorflow.AllocationDescription referenced_tensor = 11;</code>
     */
    public int getReferencedTensorCount() {
        return referencedTensor_.size();
    }
    /**
     * <pre>
     * Referenced Tensors
     * </pre>
     *
     * <code>repeated .tensorflow.AllocationDescription referenced_tensor = 11;</code>
     */
    public AllocationDescription getReferencedTensor(int index) {
        return referencedTensor_.get(index);
    }
    /**
     * <pre>
     * Referenced Tensors
     * </pre>
     *
     * <code>repeated .tensorflow.AllocationDescription referenced_tensor = 11;</code>
     */
    public AllocationDescriptionOrBuilder getReferencedTensorOrBuilder(
            int index) {
        return referencedTensor_.get(index);
    }

    public static final int MEMORY_STATS_FIELD_NUMBER = 12;
    /**
     * Here null means absent. Unlike the scalar fields, this field tracks presence, so an
     * explicitly set empty MemoryStats differs from none.
     */
    private MemoryStats memoryStats_;
    /**
     * <code>.tensorflow.MemoryStats memory_stats = 12;</code>
     */
    public boolean hasMemoryStats() {
        return memoryStats_ != null;
    }
    /**
     * <code>.tensorflow.MemoryStats memory_stats = 12;</code>
     */
    public MemoryStats getMemoryStats() {
        // Never returns null. An absent field reads as MemoryStats' default instance, so
        // hasMemoryStats is the only way to tell the two cases apart.
        return memoryStats_ == null ? MemoryStats.getDefaultInstance() : memoryStats_;
    }
    /**
     * <code>.tensorflow.MemoryStats memory_stats = 12;</code>
     */
    public MemoryStatsOrBuilder getMemoryStatsOrBuilder() {
        // In a built message the stored value is already a MemoryStats, so the OrBuilder view is
        // the same object as getMemoryStats returns.
        return getMemoryStats();
    }

    public static final int ALL_START_NANOS_FIELD_NUMBER = 13;
    /**
     * The nanosecond fields are stored independently of the microsecond ones; nothing in this
     * class converts between them.
     */
    private long allStartNanos_;
    /**
     * <pre>
     * Absolute start time of this Op in nanoseconds.
     * </pre>
     *
     * <code>int64 all_start_nanos = 13;</code>
     */
    public long getAllStartNanos() {
        return allStartNanos_;
    }

    public static final int OP_START_REL_NANOS_FIELD_NUMBER = 14;
    private long opStartRelNanos_;
    /**
     * <code>int64 op_start_rel_nanos = 14;</code>
     */
    public long getOpStartRelNanos() {
        return opStartRelNanos_;
    }

    public static final int OP_END_REL_NANOS_FIELD_NUMBER = 15;
    private long opEndRelNanos_;
    /**
     * <code>int64 op_end_rel_nanos = 15;</code>
     */
    public long getOpEndRelNanos() {
        return opEndRelNanos_;
    }

    public static final int ALL_END_REL_NANOS_FIELD_NUMBER = 16;
    private long allEndRelNanos_;
    /**
     * <code>int64 all_end_rel_nanos = 16;</code>
     */
    public long getAllEndRelNanos() {
        return allEndRelNanos_;
    }

    public static final int SCHEDULED_NANOS_FIELD_NUMBER = 17;
    private long scheduledNanos_;
    /**
     * <code>int64 scheduled_nanos = 17;</code>
     */
    public long getScheduledNanos() {
        return scheduledNanos_;
    }

    /**
     * Caches the result of isInitialized: -1 means not yet checked, 0 false, 1 true. No field here
     * is required, so the first call always stores 1.
     */
    private byte memoizedIsInitialized = -1;
    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) {
            return true;
        }
        if (isInitialized == 0) {
            return false;
        }

        memoizedIsInitialized = 1;
        return true;
    }

    /**
     * Writes fields in ascending number order and appends unknown fields last. Each scalar and
     * string is skipped at its default (0 or empty), each repeated element becomes its own record,
     * and memory_stats is written whenever present. The conditions mirror getSerializedSize field
     * by field, so the size computed there fits what is written here.
     */
    @Override
    public void writeTo(CodedOutputStream output)
            throws java.io.IOException {
        if (!getNodeNameBytes().isEmpty()) {
            // writeString accepts whichever form, String or ByteString, the field currently holds.
            GeneratedMessageV3.writeString(output, 1, nodeName_);
        }
        if (allStartMicros_ != 0L) {
            output.writeInt64(2, allStartMicros_);
        }
        if (opStartRelMicros_ != 0L) {
            output.writeInt64(3, opStartRelMicros_);
        }
        if (opEndRelMicros_ != 0L) {
            output.writeInt64(4, opEndRelMicros_);
        }
        if (allEndRelMicros_ != 0L) {
            output.writeInt64(5, allEndRelMicros_);
        }
        // Each element becomes a separate tag-length-value record for field 6, so element order is
        // kept on the wire.
        for (int i = 0; i < memory_.size(); i++) {
            output.writeMessage(6, memory_.get(i));
        }
        for (int i = 0; i < output_.size(); i++) {
            output.writeMessage(7, output_.get(i));
        }
        if (!getTimelineLabelBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 8, timelineLabel_);
        }
        if (scheduledMicros_ != 0L) {
            output.writeInt64(9, scheduledMicros_);
        }
        // The test is on the signed int, so a negative value (a uint32 above 2147483647) is still
        // written, as a five-byte varint.
        if (threadId_ != 0) {
            output.writeUInt32(10, threadId_);
        }
        for (int i = 0; i < referencedTensor_.size(); i++) {
            output.writeMessage(11, referencedTensor_.get(i));
        }
        // Presence, not content, decides. A present but empty MemoryStats still writes its
        // one-byte tag and a zero length byte, two bytes in all.
        if (memoryStats_ != null) {
            output.writeMessage(12, getMemoryStats());
        }
        if (allStartNanos_ != 0L) {
            output.writeInt64(13, allStartNanos_);
        }
        if (opStartRelNanos_ != 0L) {
            output.writeInt64(14, opStartRelNanos_);
        }
        if (opEndRelNanos_ != 0L) {
            output.writeInt64(15, opEndRelNanos_);
        }
        if (allEndRelNanos_ != 0L) {
            output.writeInt64(16, allEndRelNanos_);
        }
        if (scheduledNanos_ != 0L) {
            output.writeInt64(17, scheduledNanos_);
        }
        // Unknown fields go out after every known field, whatever numbers they carry.
        unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // The size is cached in memoizedSize, with -1 meaning not yet computed; the field values
        // do not change after construction. For example, allStartMicros 5 adds computeInt64Size(2,
        // 5) = 1 tag byte + 1 varint byte = 2 bytes, while any negative int64 needs a 10-byte
        // varint.
        int size = memoizedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        // getNodeNameBytes caches the encoded form, so the UTF-8 conversion is paid once across
        // sizing and writing.
        if (!getNodeNameBytes().isEmpty()) {
            size += GeneratedMessageV3.computeStringSize(1, nodeName_);
        }
        if (allStartMicros_ != 0L) {
            size += CodedOutputStream
                    .computeInt64Size(2, allStartMicros_);
        }
        if (opStartRelMicros_ != 0L) {
            size += CodedOutputStream
                    .computeInt64Size(3, opStartRelMicros_);
        }
        if (opEndRelMicros_ != 0L) {
            size += CodedOutputStream
                    .computeInt64Size(4, opEndRelMicros_);
        }
        if (allEndRelMicros_ != 0L) {
            size += CodedOutputStream
                    .computeInt64Size(5, allEndRelMicros_);
        }
        // computeMessageSize counts the tag, the length prefix and the element's own serialized
        // size.
        for (int i = 0; i < memory_.size(); i++) {
            size += CodedOutputStream
                    .computeMessageSize(6, memory_.get(i));
        }
        for (int i = 0; i < output_.size(); i++) {
            size += CodedOutputStream
                    .computeMessageSize(7, output_.get(i));
        }
        if (!getTimelineLabelBytes().isEmpty()) {
            size += GeneratedMessageV3.computeStringSize(8, timelineLabel_);
        }
        if (scheduledMicros_ != 0L) {
            size += CodedOutputStream
                    .computeInt64Size(9, scheduledMicros_);
        }
        if (threadId_ != 0) {
            size += CodedOutputStream
                    .computeUInt32Size(10, threadId_);
        }
        for (int i = 0; i < referencedTensor_.size(); i++) {
            size += CodedOutputStream
                    .computeMessageSize(11, referencedTensor_.get(i));
        }
        if (memoryStats_ != null) {
            size += CodedOutputStream
                    .computeMessageSize(12, getMemoryStats());
        }
        if (allStartNanos_ != 0L) {
            size += CodedOutputStream
                    .computeInt64Size(13, allStartNanos_);
        }
        if (opStartRelNanos_ != 0L) {
            size += CodedOutputStream
                    .computeInt64Size(14, opStartRelNanos_);
        }
        if (opEndRelNanos_ != 0L) {
            size += CodedOutputStream
                    .computeInt64Size(15, opEndRelNanos_);
        }
        if (allEndRelNanos_ != 0L) {
            size += CodedOutputStream
                    .computeInt64Size(16, allEndRelNanos_);
        }
        if (scheduledNanos_ != 0L) {
            size += CodedOutputStream
                    .computeInt64Size(17, scheduledNanos_);
        }
        // Unknown fields are counted too, matching their output at the end of writeTo.
        size += unknownFields.getSerializedSize();
        memoizedSize = size;
        return size;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof NodeExecStats)) {
            return super.equals(obj);
        }
        NodeExecStats other = (NodeExecStats) obj;

        // getNodeName decodes any cached ByteString, so two messages holding the same text in
        // different forms still compare equal.
        if (!getNodeName()
                .equals(other.getNodeName())) return false;
        if (getAllStartMicros()
                != other.getAllStartMicros()) return false;
        if (getOpStartRelMicros()
                != other.getOpStartRelMicros()) return false;
        if (getOpEndRelMicros()
                != other.getOpEndRelMicros()) return false;
        if (getAllEndRelMicros()
                != other.getAllEndRelMicros()) return false;
        if (!getMemoryList()
                .equals(other.getMemoryList())) return false;
        if (!getOutputList()
                .equals(other.getOutputList())) return false;
        if (!getTimelineLabel()
                .equals(other.getTimelineLabel())) return false;
        if (getScheduledMicros()
                != other.getScheduledMicros()) return false;
        if (getThreadId()
                != other.getThreadId()) return false;
        if (!getReferencedTensorList()
                .equals(other.getReferencedTensorList())) return false;
        // Presence is compared before content. A message with an explicit empty MemoryStats is
        // therefore unequal to one without, even though both getMemoryStats calls return equal
        // values.
        if (hasMemoryStats() != other.hasMemoryStats()) return false;
        if (hasMemoryStats()) {
            if (!getMemoryStats()
                    .equals(other.getMemoryStats())) return false;
        }
        if (getAllStartNanos()
                != other.getAllStartNanos()) return false;
        if (getOpStartRelNanos()
                != other.getOpStartRelNanos()) return false;
        if (getOpEndRelNanos()
                != other.getOpEndRelNanos()) return false;
        if (getAllEndRelNanos()
                != other.getAllEndRelNanos()) return false;
        if (getScheduledNanos()
                != other.getScheduledNanos()) return false;
        // Two messages parsed from inputs that differ only in unrecognised fields are unequal.
        if (!unknownFields.equals(other.unknownFields)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Cached in memoizedHashCode, with 0 meaning not yet computed, so a result that happens to
        // be 0 is computed again on each call.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        // Starts at 41 and mixes in the descriptor's hash. For each field it multiplies by 37 and
        // adds the field number, then multiplies by 53 and adds the value's hash; unknown fields
        // are folded in with 29 at the end.
        int hash = 41;
        hash = (19 * hash) + getDescriptor().hashCode();
        hash = (37 * hash) + NODE_NAME_FIELD_NUMBER;
        hash = (53 * hash) + getNodeName().hashCode();
        hash = (37 * hash) + ALL_START_MICROS_FIELD_NUMBER;
        // Internal.hashLong folds the 64-bit value into an int by XOR of its high and low halves.
        hash = (53 * hash) + Internal.hashLong(
                getAllStartMicros());
        hash = (37 * hash) + OP_START_REL_MICROS_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashLong(
                getOpStartRelMicros());
        hash = (37 * hash) + OP_END_REL_MICROS_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashLong(
                getOpEndRelMicros());
        hash = (37 * hash) + ALL_END_REL_MICROS_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashLong(
                getAllEndRelMicros());
        // Repeated fields and memory_stats contribute only when non-empty or present, while
        // scalars contribute even at zero. Equal messages still hash alike, because equals checks
        // the same fields and presence.
        if (getMemoryCount() > 0) {
            hash = (37 * hash) + MEMORY_FIELD_NUMBER;
            hash = (53 * hash) + getMemoryList().hashCode();
        }
        if (getOutputCount() > 0) {
            hash = (37 * hash) + OUTPUT_FIELD_NUMBER;
            hash = (53 * hash) + getOutputList().hashCode();
        }
        hash = (37 * hash) + TIMELINE_LABEL_FIELD_NUMBER;
        hash = (53 * hash) + getTimelineLabel().hashCode();
        hash = (37 * hash) + SCHEDULED_MICROS_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashLong(
                getScheduledMicros());
        hash = (37 * hash) + THREAD_ID_FIELD_NUMBER;
        // The int is added as it is, so a negative value standing for a large uint32 hashes like
        // any other int.
        hash = (53 * hash) + getThreadId();
        if (getReferencedTensorCount() > 0) {
            hash = (37 * hash) + REFERENCED_TENSOR_FIELD_NUMBER;
            hash = (53 * hash) + getReferencedTensorList().hashCode();
        }
        if (hasMemoryStats()) {
            hash = (37 * hash) + MEMORY_STATS_FIELD_NUMBER;
            hash = (53 * hash) + getMemoryStats().hashCode();
        }
        hash = (37 * hash) + ALL_START_NANOS_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashLong(
                getAllStartNanos());
        hash = (37 * hash) + OP_START_REL_NANOS_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashLong(
                getOpStartRelNanos());
        hash = (37 * hash) + OP_END_REL_NANOS_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashLong(
                getOpEndRelNanos());
        hash = (37 * hash) + ALL_END_REL_NANOS_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashLong(
                getAllEndRelNanos());
        hash = (37 * hash) + SCHEDULED_NANOS_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashLong(
                getScheduledNanos());
        // Unknown fields take part in the hash just as they take part in equals.
        hash = (29 * hash) + unknownFields.hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    /**
     * Every parseFrom overload delegates to PARSER, which runs the parsing constructor. The
     * in-memory overloads report malformed data as InvalidProtocolBufferException.
     */
    public static NodeExecStats parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }
    /**
     * The registry is passed down to the nested message reads; a null registry ends in
     * NullPointerException from the parsing constructor.
     */
    public static NodeExecStats parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }
    public static NodeExecStats parseFrom(
            com.google.protobuf.ByteString data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }
    public static NodeExecStats parseFrom(
            com.google.protobuf.ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }
    public static NodeExecStats parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }
    public static NodeExecStats parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }
    /**
     * Stream overloads go through parseWithIOException, so a plain I/O failure surfaces as the
     * original IOException rather than a wrapped one.
     */
    public static NodeExecStats parseFrom(java.io.InputStream input)
            throws java.io.IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }
    public static NodeExecStats parseFrom(
            java.io.InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }
    /**
     * Reads a varint length first and then exactly that many bytes as one message, so several
     * messages can follow each other in one stream.
     */
    public static NodeExecStats parseDelimitedFrom(java.io.InputStream input)
            throws java.io.IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
    }
    public static NodeExecStats parseDelimitedFrom(
            java.io.InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }
    public static NodeExecStats parseFrom(
            CodedInputStream input)
            throws java.io.IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }
    public static NodeExecStats parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }
    /**
     * DEFAULT_INSTANCE.toBuilder takes the branch for the default instance, so this returns an
     * empty Builder with nothing to merge.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }
    /**
     * Copies only the prototype's non-default fields onto an empty builder, following the merge
     * rules in Builder.mergeFrom.
     */
    public static Builder newBuilder(NodeExecStats prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
    @Override
    public Builder toBuilder() {
        // The default instance has nothing to copy, so the merge is skipped for it.
        return this == DEFAULT_INSTANCE
                ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    protected Builder newBuilderForType(
            BuilderParent parent) {
        // Used when this message is edited as a nested field of another builder; that parent is
        // notified through onChanged whenever this builder changes.
        Builder builder = new Builder(parent);
        return builder;
    }
    /**
     * Protobuf type {@code tensorflow.NodeExecStats}
     */
    public static final class Builder extends
            GeneratedMessageV3.Builder<Builder> implements
            // @@protoc_insertion_point(builder_implements:tensorflow.NodeExecStats)
            NodeExecStatsOrBuilder {
        public static final Descriptors.Descriptor
        getDescriptor() {
            return StepStatsProtos.internal_static_tensorflow_NodeExecStats_descriptor;
        }

        @Override
        protected FieldAccessorTable
        internalGetFieldAccessorTable() {
            return StepStatsProtos.internal_static_tensorflow_NodeExecStats_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            NodeExecStats.class, Builder.class);
        }

        // Construct using org.tensorflow.proto.framework.NodeExecStats.newBuilder()
        private Builder() {
            maybeForceBuilderInitialization();
        }

        private Builder(
                BuilderParent parent) {
            super(parent);
            maybeForceBuilderInitialization();
        }
        /**
         * When the runtime flag alwaysUseFieldBuilders is set, the three repeated fields switch to
         * field-builder mode at once instead of on first use. memory_stats is not forced here.
         */
        private void maybeForceBuilderInitialization() {
            if (NodeExecStats.alwaysUseFieldBuilders) {
                getMemoryFieldBuilder();
                getOutputFieldBuilder();
                getReferencedTensorFieldBuilder();
            }
        }
        /**
         * Resets every field to its default. A repeated field in list mode gets the shared empty
         * list with its ownership bit cleared, while in builder mode the field builder is emptied
         * but kept. The memory_stats builder is dropped outright, returning that field to
         * plain-value mode and to absent.
         */
        @Override
        public Builder clear() {
            super.clear();
            nodeName_ = "";

            allStartMicros_ = 0L;

            opStartRelMicros_ = 0L;

            opEndRelMicros_ = 0L;

            allEndRelMicros_ = 0L;

            if (memoryBuilder_ == null) {
                memory_ = Collections.emptyList();
                bitField0_ = (bitField0_ & ~0x00000001);
            } else {
                memoryBuilder_.clear();
            }
            if (outputBuilder_ == null) {
                output_ = Collections.emptyList();
                bitField0_ = (bitField0_ & ~0x00000002);
            } else {
                outputBuilder_.clear();
            }
            timelineLabel_ = "";

            scheduledMicros_ = 0L;

            threadId_ = 0;

            if (referencedTensorBuilder_ == null) {
                referencedTensor_ = Collections.emptyList();
                bitField0_ = (bitField0_ & ~0x00000004);
            } else {
                referencedTensorBuilder_.clear();
            }
            if (memoryStatsBuilder_ == null) {
                memoryStats_ = null;
            } else {
                memoryStats_ = null;
                memoryStatsBuilder_ = null;
            }
            allStartNanos_ = 0L;

            opStartRelNanos_ = 0L;

            opEndRelNanos_ = 0L;

            allEndRelNanos_ = 0L;

            scheduledNanos_ = 0L;

            return this;
        }

        @Override
        public Descriptors.Descriptor
        getDescriptorForType() {
            return StepStatsProtos.internal_static_tensorflow_NodeExecStats_descriptor;
        }

        @Override
        public NodeExecStats getDefaultInstanceForType() {
            return NodeExecStats.getDefaultInstance();
        }

        @Override
        public NodeExecStats build() {
            NodeExecStats result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public NodeExecStats buildPartial() {
            // Copies each field into a new message. For a repeated field in list mode, the
            // builder's own ArrayList is wrapped as unmodifiable and its bit cleared, so message
            // and builder then share one frozen list. A later edit to the builder copies it first
            // through ensureXxxIsMutable, leaving the built message untouched.
            NodeExecStats result = new NodeExecStats(this);
            int from_bitField0_ = bitField0_;
            result.nodeName_ = nodeName_;
            result.allStartMicros_ = allStartMicros_;
            result.opStartRelMicros_ = opStartRelMicros_;
            result.opEndRelMicros_ = opEndRelMicros_;
            result.allEndRelMicros_ = allEndRelMicros_;
            if (memoryBuilder_ == null) {
                if (((bitField0_ & 0x00000001) != 0)) {
                    memory_ = Collections.unmodifiableList(memory_);
                    bitField0_ = (bitField0_ & ~0x00000001);
                }
                result.memory_ = memory_;
            } else {
                // In builder mode the field builder produces the list of built elements.
                result.memory_ = memoryBuilder_.build();
            }
            if (outputBuilder_ == null) {
                if (((bitField0_ & 0x00000002) != 0)) {
                    output_ = Collections.unmodifiableList(output_);
                    bitField0_ = (bitField0_ & ~0x00000002);
                }
                result.output_ = output_;
            } else {
                result.output_ = outputBuilder_.build();
            }
            result.timelineLabel_ = timelineLabel_;
            result.scheduledMicros_ = scheduledMicros_;
            result.threadId_ = threadId_;
            if (referencedTensorBuilder_ == null) {
                if (((bitField0_ & 0x00000004) != 0)) {
                    referencedTensor_ = Collections.unmodifiableList(referencedTensor_);
                    bitField0_ = (bitField0_ & ~0x00000004);
                }
                result.referencedTensor_ = referencedTensor_;
            } else {
                result.referencedTensor_ = referencedTensorBuilder_.build();
            }
            if (memoryStatsBuilder_ == null) {
                // The same MemoryStats object is referenced by both the builder and the new
                // message.
                result.memoryStats_ = memoryStats_;
            } else {
                result.memoryStats_ = memoryStatsBuilder_.build();
            }
            result.allStartNanos_ = allStartNanos_;
            result.opStartRelNanos_ = opStartRelNanos_;
            result.opEndRelNanos_ = opEndRelNanos_;
            result.allEndRelNanos_ = allEndRelNanos_;
            result.scheduledNanos_ = scheduledNanos_;
            // onBuilt marks the builder clean again, so the next change notifies a parent builder.
            onBuilt();
            return result;
        }

        @Override
        public Builder clone() {
            return super.clone();
        }
        /**
         * These overrides only narrow the return type to Builder so reflective edits can be
         * chained; the work happens in the superclass through the field accessor table.
         */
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
            // A message of this type takes the typed merge below; any other Message goes through
            // the superclass's descriptor-driven merge.
            if (other instanceof NodeExecStats) {
                return mergeFrom((NodeExecStats)other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        /**
         * Scalar and string fields are copied only when the other message's value is non-default,
         * so a merge never resets a field to zero or empty. Merging allStartMicros 0 into 5 keeps
         * 5, while 7 overwrites it. Repeated lists are appended after the existing elements,
         * memory_stats is merged recursively when present, and unknown fields are combined.
         */
        public Builder mergeFrom(NodeExecStats other) {
            // Merging the default instance changes nothing, and this exit skips notifying a
            // parent.
            if (other == NodeExecStats.getDefaultInstance()) return this;
            if (!other.getNodeName().isEmpty()) {
                // Copies the stored form directly, String or ByteString, so no conversion happens
                // here.
                nodeName_ = other.nodeName_;
                onChanged();
            }
            if (other.getAllStartMicros() != 0L) {
                setAllStartMicros(other.getAllStartMicros());
            }
            if (other.getOpStartRelMicros() != 0L) {
                setOpStartRelMicros(other.getOpStartRelMicros());
            }
            if (other.getOpEndRelMicros() != 0L) {
                setOpEndRelMicros(other.getOpEndRelMicros());
            }
            if (other.getAllEndRelMicros() != 0L) {
                setAllEndRelMicros(other.getAllEndRelMicros());
            }
            if (memoryBuilder_ == null) {
                if (!other.memory_.isEmpty()) {
                    // With an empty local list, the other message's unmodifiable list is adopted
                    // as it is and the ownership bit cleared. The next local edit then copies it
                    // rather than writing into the other message's list.
                    if (memory_.isEmpty()) {
                        memory_ = other.memory_;
                        bitField0_ = (bitField0_ & ~0x00000001);
                    } else {
                        // Otherwise the local list is made a private ArrayList first, and the
                        // other's elements are appended after the existing ones.
                        ensureMemoryIsMutable();
                        memory_.addAll(other.memory_);
                    }
                    onChanged();
                }
            } else {
                if (!other.memory_.isEmpty()) {
                    // An empty field builder is discarded and the list adopted as in list mode. A
                    // new field builder is created again only when alwaysUseFieldBuilders is set.
                    if (memoryBuilder_.isEmpty()) {
                        memoryBuilder_.dispose();
                        memoryBuilder_ = null;
                        memory_ = other.memory_;
                        bitField0_ = (bitField0_ & ~0x00000001);
                        memoryBuilder_ =
                                NodeExecStats.alwaysUseFieldBuilders ?
                                        getMemoryFieldBuilder() : null;
                    } else {
                        // A non-empty field builder keeps its elements and appends the other's in
                        // order.
                        memoryBuilder_.addAllMessages(other.memory_);
                    }
                }
            }
            if (outputBuilder_ == null) {
                if (!other.output_.isEmpty()) {
                    if (output_.isEmpty()) {
                        output_ = other.output_;
                        bitField0_ = (bitField0_ & ~0x00000002);
                    } else {
                        ensureOutputIsMutable();
                        output_.addAll(other.output_);
                    }
                    onChanged();
                }
            } else {
                if (!other.output_.isEmpty()) {
                    if (outputBuilder_.isEmpty()) {
                        outputBuilder_.dispose();
                        outputBuilder_ = null;
                        output_ = other.output_;
                        bitField0_ = (bitField0_ & ~0x00000002);
                        outputBuilder_ =
                                NodeExecStats.alwaysUseFieldBuilders ?
                                        getOutputFieldBuilder() : null;
                    } else {
                        outputBuilder_.addAllMessages(other.output_);
                    }
                }
            }
            if (!other.getTimelineLabel().isEmpty()) {
                timelineLabel_ = other.timelineLabel_;
                onChanged();
            }
            if (other.getScheduledMicros() != 0L) {
                setScheduledMicros(other.getScheduledMicros());
            }
            if (other.getThreadId() != 0) {
                setThreadId(other.getThreadId());
            }
            if (referencedTensorBuilder_ == null) {
                if (!other.referencedTensor_.isEmpty()) {
                    if (referencedTensor_.isEmpty()) {
                        referencedTensor_ = other.referencedTensor_;
                        bitField0_ = (bitField0_ & ~0x00000004);
                    } else {
                        ensureReferencedTensorIsMutable();
                        referencedTensor_.addAll(other.referencedTensor_);
                    }
                    onChanged();
                }
            } else {
                if (!other.referencedTensor_.isEmpty()) {
                    if (referencedTensorBuilder_.isEmpty()) {
                        referencedTensorBuilder_.dispose();
                        referencedTensorBuilder_ = null;
                        referencedTensor_ = other.referencedTensor_;
                        bitField0_ = (bitField0_ & ~0x00000004);
                        referencedTensorBuilder_ =
                                NodeExecStats.alwaysUseFieldBuilders ?
                                        getReferencedTensorFieldBuilder() : null;
                    } else {
                        referencedTensorBuilder_.addAllMessages(other.referencedTensor_);
                    }
                }
            }
            if (other.hasMemoryStats()) {
                // memory_stats uses presence, so even an empty MemoryStats in the other message
                // triggers a merge and makes the field present here.
                mergeMemoryStats(other.getMemoryStats());
            }
            if (other.getAllStartNanos() != 0L) {
                setAllStartNanos(other.getAllStartNanos());
            }
            if (other.getOpStartRelNanos() != 0L) {
                setOpStartRelNanos(other.getOpStartRelNanos());
            }
            if (other.getOpEndRelNanos() != 0L) {
                setOpEndRelNanos(other.getOpEndRelNanos());
            }
            if (other.getAllEndRelNanos() != 0L) {
                setAllEndRelNanos(other.getAllEndRelNanos());
            }
            if (other.getScheduledNanos() != 0L) {
                setScheduledNanos(other.getScheduledNanos());
            }
            this.mergeUnknownFields(other.unknownFields);
            // Notifies a parent builder once for the whole merge, in addition to the notifications
            // made by the individual setters.
            onChanged();
            return this;
        }

        @Override
        public final boolean isInitialized() {
            // No field is required, so a builder can always be built.
            return true;
        }

        @Override
        public Builder mergeFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            NodeExecStats parsedMessage = null;
            try {
                parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                parsedMessage = (NodeExecStats) e.getUnfinishedMessage();
                throw e.unwrapIOException();
            } finally {
                if (parsedMessage != null) {
                    mergeFrom(parsedMessage);
                }
            }
            return this;
        }
        /**
         * Bit 0x1 covers memory_, 0x2 output_ and 0x4 referencedTensor_. A set bit means this
         * builder holds its own mutable ArrayList. A clear bit means the list may be shared with a
         * built message or be the immutable empty list, and must be copied before any edit.
         */
        private int bitField0_;

        /**
         * Same String-or-ByteString caching as the message's field; the builder's copy is not
         * volatile.
         */
        private java.lang.Object nodeName_ = "";
        /**
         * <code>string node_name = 1;</code>
         */
        public String getNodeName() {
            java.lang.Object ref = nodeName_;
            if (!(ref instanceof String)) {
                com.google.protobuf.ByteString bs =
                        (com.google.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                nodeName_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }
        /**
         * <code>string node_name = 1;</code>
         */
        public com.google.protobuf.ByteString
        getNodeNameBytes() {
            java.lang.Object ref = nodeName_;
            if (ref instanceof String) {
                com.google.protobuf.ByteString b =
                        com.google.protobuf.ByteString.copyFromUtf8(
                                (String) ref);
                nodeName_ = b;
                return b;
            } else {
                return (com.google.protobuf.ByteString) ref;
            }
        }
        /**
         * <code>string node_name = 1;</code>
         */
        public Builder setNodeName(
                String value) {
            // null is rejected with NullPointerException; clearNodeName is the way back to the
            // empty default.
            if (value == null) {
                throw new NullPointerException();
            }

            nodeName_ = value;
            onChanged();
            return this;
        }
        /**
         * <code>string node_name = 1;</code>
         */
        public Builder clearNodeName() {

            // Resets to the default instance's value, the empty string, which writeTo then omits.
            nodeName_ = getDefaultInstance().getNodeName();
            onChanged();
            return this;
        }
        /**
         * <code>string node_name = 1;</code>
         */
        public Builder setNodeNameBytes(
                com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // checkByteStringIsUtf8 throws IllegalArgumentException for bytes that are not valid
            // UTF-8, so text set this way can always be decoded later.
            checkByteStringIsUtf8(value);

            nodeName_ = value;
            onChanged();
            return this;
        }

        private long allStartMicros_ ;
        /**
         * <pre>
         * Absolute start time of this Op.
         * </pre>
         *
         * <code>int64 all_start_micros = 2;</code>
         */
        public long getAllStartMicros() {
            return allStartMicros_;
        }
        /**
         * <pre>
         * Absolute start time of this Op.
         * </pre>
         *
         * <code>int64 all_start_micros = 2;</code>
         */
        public Builder setAllStartMicros(long value) {

            // Each scalar setter stores the value without checks and calls onChanged, which
            // notifies a parent builder if this one is nested.
            allStartMicros_ = value;
            onChanged();
            return this;
        }
        /**
         * <pre>
         * Absolute start time of this Op.
         * </pre>
         *
         * <code>int64 all_start_micros = 2;</code>
         */
        public Builder clearAllStartMicros() {

            allStartMicros_ = 0L;
            onChanged();
            return this;
        }

        private long opStartRelMicros_ ;
        /**
         * <pre>
         * Relative start time (zero time is all_start_micros).
         * </pre>
         *
         * <code>int64 op_start_rel_micros = 3;</code>
         */
        public long getOpStartRelMicros() {
            return opStartRelMicros_;
        }
        /**
         * <pre>
         * Relative start time (zero time is all_start_micros).
         * </pre>
         *
         * <code>int64 op_start_rel_micros = 3;</code>
         */
        public Builder setOpStartRelMicros(long value) {

            opStartRelMicros_ = value;
            onChanged();
            return this;
        }
        /**
         * <pre>
         * Relative start time (zero time is all_start_micros).
         * </pre>
         *
         * <code>int64 op_start_rel_micros = 3;</code>
         */
        public Builder clearOpStartRelMicros() {

            opStartRelMicros_ = 0L;
            onChanged();
            return this;
        }

        private long opEndRelMicros_ ;
        /**
         * <code>int64 op_end_rel_micros = 4;</code>
         */
        public long getOpEndRelMicros() {
            return opEndRelMicros_;
        }
        /**
         * <code>int64 op_end_rel_micros = 4;</code>
         */
        public Builder setOpEndRelMicros(long value) {

            opEndRelMicros_ = value;
            onChanged();
            return this;
        }
        /**
         * <code>int64 op_end_rel_micros = 4;</code>
         */
        public Builder clearOpEndRelMicros() {

            opEndRelMicros_ = 0L;
            onChanged();
            return this;
        }

        private long allEndRelMicros_ ;
        /**
         * <code>int64 all_end_rel_micros = 5;</code>
         */
        public long getAllEndRelMicros() {
            return allEndRelMicros_;
        }
        /**
         * <code>int64 all_end_rel_micros = 5;</code>
         */
        public Builder setAllEndRelMicros(long value) {

            allEndRelMicros_ = value;
            onChanged();
            return this;
        }
        /**
         * <code>int64 all_end_rel_micros = 5;</code>
         */
        public Builder clearAllEndRelMicros() {

            allEndRelMicros_ = 0L;
            onChanged();
            return this;
        }

        private List<AllocatorMemoryUsed> memory_ =
                Collections.emptyList();
        /**
         * Copy-on-write: the first edit after adopting a shared or empty list copies it into a new
         * ArrayList and sets bit 0x1, and later edits reuse that copy. For example, after
         * buildPartial clears the bit, addMemory copies the built message's 3 elements into a
         * fresh list before appending a fourth.
         */
        private void ensureMemoryIsMutable() {
            if (!((bitField0_ & 0x00000001) != 0)) {
                memory_ = new ArrayList<AllocatorMemoryUsed>(memory_);
                bitField0_ |= 0x00000001;
            }
        }

        /**
         * When non-null, this owns the elements and memory_ is null, so every accessor below
         * branches on it. clear keeps it, and only mergeFrom drops it when it is empty.
         */
        private RepeatedFieldBuilderV3<
                AllocatorMemoryUsed, AllocatorMemoryUsed.Builder, AllocatorMemoryUsedOrBuilder> memoryBuilder_;

        /**
         * <pre>
         * Information about the memory use of this op.
         * </pre>
         *
         * <code>repeated .tensorflow.AllocatorMemoryUsed memory = 6;</code>
         */
        public List<AllocatorMemoryUsed> getMemoryList() {
            if (memoryBuilder_ == null) {
                // The view is read-only; edits must go through the builder's own methods.
                return Collections.unmodifiableList(memory_);
            } else {
                // In builder mode, elements that have a live builder are built when read.
                return memoryBuilder_.getMessageList();
            }
        }
        /**
         * <pre>
         * Information about the memory use of this op.
         * </pre>
         *
         * <code>repeated .tensorflow.AllocatorMemoryUsed memory = 6;</code>
         */
        public int getMemoryCount() {
            if (memoryBuilder_ == null) {
                return memory_.size();
            } else {
                return memoryBuilder_.getCount();
            }
        }
        /**
         * <pre>
         * Information about the memory use of this op.
         * </pre>
         *
         * <code>repeated .tensorflow.AllocatorMemoryUsed memory = 6;</code>
         */
        public AllocatorMemoryUsed getMemory(int index) {
            if (memoryBuilder_ == null) {
                return memory_.get(index);
            } else {
                return memoryBuilder_.getMessage(index);
            }
        }
        /**
         * <pre>
         * Information about the memory use of this op.
         * </pre>
         *
         * <code>repeated .tensorflow.AllocatorMemoryUsed memory = 6;</code>
         */
        public Builder setMemory(
                int index, AllocatorMemoryUsed value) {
            if (memoryBuilder_ == null) {
                // In list mode a null element is rejected before the list is copied or touched.
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureMemoryIsMutable();
                memory_.set(index, value);
                onChanged();
            } else {
                memoryBuilder_.setMessage(index, value);
            }
            return this;
        }
        /**
         * <pre>
         * Information about the memory use of this op.
         * </pre>
         *
         * <code>repeated .tensorflow.AllocatorMemoryUsed memory = 6;</code>
         */
        public Builder setMemory(
                int index, AllocatorMemoryUsed.Builder builderForValue) {
            if (memoryBuilder_ == null) {
                ensureMemoryIsMutable();
                // builderForValue is built at the time of the call; later changes to that builder
                // do not reach this list.
                memory_.set(index, builderForValue.build());
                onChanged();
            } else {
                memoryBuilder_.setMessage(index, builderForValue.build());
            }
            return this;
        }
        /**
         * <pre>
         * Information about the memory use of this op.
         * </pre>
         *
         * <code>repeated .tensorflow.AllocatorMemoryUsed memory = 6;</code>
         */
        public Builder addMemory(AllocatorMemoryUsed value) {
            if (memoryBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureMemoryIsMutable();
                memory_.add(value);
                onChanged();
            } else {
                memoryBuilder_.addMessage(value);
            }
            return this;
        }
        /**
         * <pre>
         * Information about the memory use of this op.
         * </pre>
         *
         * <code>repeated .tensorflow.AllocatorMemoryUsed memory = 6;</code>
         */
        public Builder addMemory(
                int index, AllocatorMemoryUsed value) {
            if (memoryBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureMemoryIsMutable();
                // Inserting at index shifts later elements one place right. An index equal to the
                // current count appends, and any other index outside the list throws
                // IndexOutOfBoundsException.
                memory_.add(index, value);
                onChanged();
            } else {
                memoryBuilder_.addMessage(index, value);
            }
            return this;
        }
        /**
         * <pre>
         * Information about the memory use of this op.
         * </pre>
         *
         * <code>repeated .tensorflow.AllocatorMemoryUsed memory = 6;</code>
         */
        public Builder addMemory(
                AllocatorMemoryUsed.Builder builderForValue) {
            if (memoryBuilder_ == null) {
                ensureMemoryIsMutable();
                memory_.add(builderForValue.build());
                onChanged();
            } else {
                memoryBuilder_.addMessage(builderForValue.build());
            }
            return this;
        }
        /**
         * <pre>
         * Information about the memory use of this op.
         * </pre>
         *
         * <code>repeated .tensorflow.AllocatorMemoryUsed memory = 6;</code>
         */
        public Builder addMemory(
                int index, AllocatorMemoryUsed.Builder builderForValue) {
            if (memoryBuilder_ == null) {
                ensureMemoryIsMutable();
                memory_.add(index, builderForValue.build());
                onChanged();
            } else {
                memoryBuilder_.addMessage(index, builderForValue.build());
            }
            return this;
        }
        /**
         * <pre>
         * Information about the memory use of this op.
         * </pre>
         *
         * <code>repeated .tensorflow.AllocatorMemoryUsed memory = 6;</code>
         */
        public Builder addAllMemory(
                Iterable<? extends AllocatorMemoryUsed> values) {
            if (memoryBuilder_ == null) {
                ensureMemoryIsMutable();
                // AbstractMessageLite.Builder.addAll appends the values in iteration order and
                // throws NullPointerException on a null element.
                AbstractMessageLite.Builder.addAll(
                        values, memory_);
                onChanged();
            } else {
                memoryBuilder_.addAllMessages(values);
            }
            return this;
        }
        /**
         * <pre>
         * Information about the memory use of this op.
         * </pre>
         *
         * <code>repeated .tensorflow.AllocatorMemoryUsed memory = 6;</code>
         */
        public Builder clearMemory() {
            if (memoryBuilder_ == null) {
                // Puts back the shared empty list and clears bit 0x1, so the next add starts a new
                // ArrayList.
                memory_ = Collections.emptyList();
                bitField0_ = (bitField0_ & ~0x00000001);
                onChanged();
            } else {
                memoryBuilder_.clear();
            }
            return this;
        }
        /**
         * <pre>
         * Information about the memory use of this op.
         * </pre>
         *
         * <code>repeated .tensorflow.AllocatorMemoryUsed memory = 6;</code>
         */
        public Builder removeMemory(int index) {
            if (memoryBuilder_ == null) {
                ensureMemoryIsMutable();
                // Removing shifts later elements one place left; a shared list is copied first, so
                // a built message keeps its elements.
                memory_.remove(index);
                onChanged();
            } else {
                memoryBuilder_.remove(index);
            }
            return this;
        }
        /**
         * <pre>
         * Information about the memory use of this op.
         * </pre>
         *
         * <code>repeated .tensorflow.AllocatorMemoryUsed memory = 6;</code>
         */
        public AllocatorMemoryUsed.Builder getMemoryBuilder(
                int index) {
            // Switches this field to builder mode and returns a live builder for the element at
            // index; edits to it appear in the next built list.
            return getMemoryFieldBuilder().getBuilder(index);
        }
        /**
         * <pre>
         * Information about the memory use of this op.
         * </pre>
         *
         * <code>repeated .tensorflow.AllocatorMemoryUsed memory = 6;</code>
         */
        public AllocatorMemoryUsedOrBuilder getMemoryOrBuilder(
                int index) {
            if (memoryBuilder_ == null) {
                return memory_.get(index); } else {
                // Returns the element's builder when one exists, otherwise the message, without
                // building anything.
                return memoryBuilder_.getMessageOrBuilder(index);
            }
        }
        /**
         * <pre>
         * Information about the memory use of this op.
         * </pre>
         *
         * <code>repeated .tensorflow.AllocatorMemoryUsed memory = 6;</code>
         */
        public List<? extends AllocatorMemoryUsedOrBuilder>
        getMemoryOrBuilderList() {
            if (memoryBuilder_ != null) {
                // In builder mode the view mixes built messages and live element builders, so
                // values read through it change as those builders are edited.
                return memoryBuilder_.getMessageOrBuilderList();
            } else {
                return Collections.unmodifiableList(memory_);
            }
        }
        /**
         * <pre>
         * Information about the memory use of this op.
         * </pre>
         *
         * <code>repeated .tensorflow.AllocatorMemoryUsed memory = 6;</code>
         */
        public AllocatorMemoryUsed.Builder addMemoryBuilder() {
            // Appends a default AllocatorMemoryUsed and returns its builder, switching the field
            // to builder mode.
            return getMemoryFieldBuilder().addBuilder(
                    AllocatorMemoryUsed.getDefaultInstance());
        }
        /**
         * <pre>
         * Information about the memory use of this op.
         * </pre>
         *
         * <code>repeated .tensorflow.AllocatorMemoryUsed memory = 6;</code>
         */
        public AllocatorMemoryUsed.Builder addMemoryBuilder(
                int index) {
            return getMemoryFieldBuilder().addBuilder(
                    index, AllocatorMemoryUsed.getDefaultInstance());
        }
        /**
         * <pre>
         * Information about the memory use of this op.
         * </pre>
         *
         * <code>repeated .tensorflow.AllocatorMemoryUsed memory = 6;</code>
         */
        public List<AllocatorMemoryUsed.Builder>
        getMemoryBuilderList() {
            // A live list of element builders; the field stays in builder mode afterwards.
            return getMemoryFieldBuilder().getBuilderList();
        }
        private RepeatedFieldBuilderV3<
                AllocatorMemoryUsed, AllocatorMemoryUsed.Builder, AllocatorMemoryUsedOrBuilder>
        getMemoryFieldBuilder() {
            // Hands the current list and its ownership bit to a new field builder, which copies
            // the list before changing it when the bit is clear. memory_ is then null, so every
            // read goes through the field builder; isClean tells it whether a parent must be
            // notified.
            if (memoryBuilder_ == null) {
                memoryBuilder_ = new RepeatedFieldBuilderV3<
                        AllocatorMemoryUsed, AllocatorMemoryUsed.Builder, AllocatorMemoryUsedOrBuilder>(
                        memory_,
                        ((bitField0_ & 0x00000001) != 0),
                        getParentForChildren(),
                        isClean());
                memory_ = null;
            }
            return memoryBuilder_;
        }

        private List<NodeOutput> output_ =
                Collections.emptyList();
        /**
         * Same copy-on-write scheme as ensureMemoryIsMutable, using bit 0x2.
         */
        private void ensureOutputIsMutable() {
            if (!((bitField0_ & 0x00000002) != 0)) {
                output_ = new ArrayList<NodeOutput>(output_);
                bitField0_ |= 0x00000002;
            }
        }

        /**
         * Plays the same role for output_ as memoryBuilder_ does for memory_, including the null
         * list while it exists.
         */
        private RepeatedFieldBuilderV3<
                NodeOutput, NodeOutput.Builder, NodeOutputOrBuilder> outputBuilder_;

        /**
         * <pre>
         * Information about the output of this op (e.g. its type, shape, and
         * allocation).
         * </pre>
         *
         * <code>repeated .tensorflow.NodeOutput output = 7;</code>
         */
        public List<NodeOutput> getOutputList() {
            if (outputBuilder_ == null) {
                return Collections.unmodifiableList(output_);
            } else {
                return outputBuilder_.getMessageList();
            }
        }
        /**
         * <pre>
         * Information about the output of this op (e.g. its type, shape, and
         * allocation).
         * </pre>
         *
         * <code>repeated .tensorflow.NodeOutput output = 7;</code>
         */
        public int getOutputCount() {
            if (outputBuilder_ == null) {
                return output_.size();
            } else {
                return outputBuilder_.getCount();
            }
        }
        /**
         * <pre>
         * Information about the output of this op (e.g. its type, shape, and
         * allocation).
         * </pre>
         *
         * <code>repeated .tensorflow.NodeOutput output = 7;</code>
         */
        public NodeOutput getOutput(int index) {
            if (outputBuilder_ == null) {
                return output_.get(index);
            } else {
                return outputBuilder_.getMessage(index);
            }
        }
        /**
         * <pre>
         * Information about the output of this op (e.g. its type, shape, and
         * allocation).
         * </pre>
         *
         * <code>repeated .tensorflow.NodeOutput output = 7;</code>
         */
        public Builder setOutput(
                int index, NodeOutput value) {
            if (outputBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureOutputIsMutable();
                output_.set(index, value);
                onChanged();
            } else {
                outputBuilder_.setMessage(index, value);
            }
            return this;
        }
        /**
         * <pre>
         * Information about the output of this op (e.g. its type, shape, and
         * allocation).
         * </pre>
         *
         * <code>repeated .tensorflow.NodeOutput output = 7;</code>
         */
        public Builder setOutput(
                int index, NodeOutput.Builder builderForValue) {
            if (outputBuilder_ == null) {
                ensureOutputIsMutable();
                output_.set(index, builderForValue.build());
                onChanged();
            } else {
                outputBuilder_.setMessage(index, builderForValue.build());
            }
            return this;
        }
        /**
         * <pre>
         * Information about the output of this op (e.g. its type, shape, and
         * allocation).
         * </pre>
         *
         * <code>repeated .tensorflow.NodeOutput output = 7;</code>
         */
        public Builder addOutput(NodeOutput value) {
            if (outputBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureOutputIsMutable();
                output_.add(value);
                onChanged();
            } else {
                outputBuilder_.addMessage(value);
            }
            return this;
        }
        /**
         * <pre>
         * Information about the output of this op (e.g. its type, shape, and
         * allocation).
         * </pre>
         *
         * <code>repeated .tensorflow.NodeOutput output = 7;</code>
         */
        public Builder addOutput(
                int index, NodeOutput value) {
            if (outputBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureOutputIsMutable();
                output_.add(index, value);
                onChanged();
            } else {
                outputBuilder_.addMessage(index, value);
            }
            return this;
        }
        /**
         * <pre>
         * Information about the output of this op (e.g. its type, shape, and
         * allocation).
         * </pre>
         *
         * <code>repeated .tensorflow.NodeOutput output = 7;</code>
         */
        public Builder addOutput(
                NodeOutput.Builder builderForValue) {
            if (outputBuilder_ == null) {
                ensureOutputIsMutable();
                output_.add(builderForValue.build());
                onChanged();
            } else {
                outputBuilder_.addMessage(builderForValue.build());
            }
            return this;
        }
        /**
         * <pre>
         * Information about the output of this op (e.g. its type, shape, and
         * allocation).
         * </pre>
         *
         * <code>repeated .tensorflow.NodeOutput output = 7;</code>
         */
        public Builder addOutput(
                int index, NodeOutput.Builder builderForValue) {
            if (outputBuilder_ == null) {
                ensureOutputIsMutable();
                output_.add(index, builderForValue.build());
                onChanged();
            } else {
                outputBuilder_.addMessage(index, builderForValue.build());
            }
            return this;
        }
        /**
         * <pre>
         * Information about the output of this op (e.g. its type, shape, and
         * allocation).
         * </pre>
         *
         * <code>repeated .tensorflow.NodeOutput output = 7;</code>
         */
        public Builder addAllOutput(
                Iterable<? extends NodeOutput> values) {
            if (outputBuilder_ == null) {
                ensureOutputIsMutable();
                AbstractMessageLite.Builder.addAll(
                        values, output_);
                onChanged();
            } else {
                outputBuilder_.addAllMessages(values);
            }
            return this;
        }
        /**
         * <pre>
         * Information about the output of this op (e.g. its type, shape, and
         * allocation).
         * </pre>
         *
         * <code>repeated .tensorflow.NodeOutput output = 7;</code>
         */
        public Builder clearOutput() {
            if (outputBuilder_ == null) {
                output_ = Collections.emptyList();
                bitField0_ = (bitField0_ & ~0x00000002);
                onChanged();
            } else {
                outputBuilder_.clear();
            }
            return this;
        }
        /**
         * <pre>
         * Information about the output of this op (e.g. its type, shape, and
         * allocation).
         * </pre>
         *
         * <code>repeated .tensorflow.NodeOutput output = 7;</code>
         */
        public Builder removeOutput(int index) {
            if (outputBuilder_ == null) {
                ensureOutputIsMutable();
                output_.remove(index);
                onChanged();
            } else {
                outputBuilder_.remove(index);
            }
            return this;
        }
        /**
         * <pre>
         * Information about the output of this op (e.g. its type, shape, and
         * allocation).
         * </pre>
         *
         * <code>repeated .tensorflow.NodeOutput output = 7;</code>
         */
        public NodeOutput.Builder getOutputBuilder(
                int index) {
            return getOutputFieldBuilder().getBuilder(index);
        }
        /**
         * <pre>
         * Information about the output of this op (e.g. its type, shape, and
         * allocation).
         * </pre>
         *
         * <code>repeated .tensorflow.NodeOutput output = 7;</code>
         */
        public NodeOutputOrBuilder getOutputOrBuilder(
                int index) {
            if (outputBuilder_ == null) {
                return output_.get(index);  } else {
                return outputBuilder_.getMessageOrBuilder(index);
            }
        }
        /**
         * <pre>
         * Information about the output of this op (e.g. its type, shape, and
         * allocation).
         * </pre>
         *
         * <code>repeated .tensorflow.NodeOutput output = 7;</code>
         */
        public List<? extends NodeOutputOrBuilder>
        getOutputOrBuilderList() {
            if (outputBuilder_ != null) {
                return outputBuilder_.getMessageOrBuilderList();
            } else {
                return Collections.unmodifiableList(output_);
            }
        }
        /**
         * <pre>
         * Information about the output of this op (e.g. its type, shape, and
         * allocation).
         * </pre>
         *
         * <code>repeated .tensorflow.NodeOutput output = 7;</code>
         */
        public NodeOutput.Builder addOutputBuilder() {
            return getOutputFieldBuilder().addBuilder(
                    NodeOutput.getDefaultInstance());
        }
        /**
         * <pre>
         * Information about the output of this op (e.g. its type, shape, and
         * allocation).
         * </pre>
         *
         * <code>repeated .tensorflow.NodeOutput output = 7;</code>
         */
        public NodeOutput.Builder addOutputBuilder(
                int index) {
            return getOutputFieldBuilder().addBuilder(
                    index, NodeOutput.getDefaultInstance());
        }
        /**
         * <pre>
         * Information about the output of this op (e.g. its type, shape, and
         * allocation).
         * </pre>
         *
         * <code>repeated .tensorflow.NodeOutput output = 7;</code>
         */
        public List<NodeOutput.Builder>
        getOutputBuilderList() {
            return getOutputFieldBuilder().getBuilderList();
        }
        private RepeatedFieldBuilderV3<
                NodeOutput, NodeOutput.Builder, NodeOutputOrBuilder>
        getOutputFieldBuilder() {
            // Same hand-over as getMemoryFieldBuilder, with bit 0x2 as the ownership flag.
            if (outputBuilder_ == null) {
                outputBuilder_ = new RepeatedFieldBuilderV3<
                        NodeOutput, NodeOutput.Builder, NodeOutputOrBuilder>(
                        output_,
                        ((bitField0_ & 0x00000002) != 0),
                        getParentForChildren(),
                        isClean());
                output_ = null;
            }
            return outputBuilder_;
        }

        /**
         * Same String-or-ByteString caching and UTF-8 check on the bytes setter as nodeName_.
         */
        private java.lang.Object timelineLabel_ = "";
        /**
         * <pre>
         * A human-readable description of this op.  E.g. "From h.lo bonded with
         * ..." or "To CPU:1"
         * </pre>
         *
         * <code>string timeline_label = 8;</code>
         */
        public String getTimelineLabel() {
            java.lang.Object ref = timelineLabel_;
            if (!(ref instanceof String)) {
                com.google.protobuf.ByteString bs =
                        (com.google.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                timelineLabel_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }
        /**
         * <pre>
         * A human-readable description of this op.  E.g. "From h.lo bonded with
         * ..." or "To CPU:1"
         * </pre>
         *
         * <code>string timeline_label = 8;</code>
         */
        public com.google.protobuf.ByteString
        getTimelineLabelBytes() {
            java.lang.Object ref = timelineLabel_;
            if (ref instanceof String) {
                com.google.protobuf.ByteString b =
                        com.google.protobuf.ByteString.copyFromUtf8(
                                (String) ref);
                timelineLabel_ = b;
                return b;
            } else {
                return (com.google.protobuf.ByteString) ref;
            }
        }
        /**
         * <pre>
         * A human-readable description of this op.  E.g. "From h.lo bonded with
         * ..." or "To CPU:1"
         * </pre>
         *
         * <code>string timeline_label = 8;</code>
         */
        public Builder setTimelineLabel(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            timelineLabel_ = value;
            onChanged();
            return this;
        }
        /**
         * <pre>
         * A human-readable description of this op.  E.g. "From h.lo bonded with
         * ..." or "To CPU:1"
         * </pre>
         *
         * <code>string timeline_label = 8;</code>
         */
        public Builder clearTimelineLabel() {

            timelineLabel_ = getDefaultInstance().getTimelineLabel();
            onChanged();
            return this;
        }
        /**
         * <pre>
         * A human-readable description of this op.  E.g. "From h.lo bonded with
         * ..." or "To CPU:1"
         * </pre>
         *
         * <code>string timeline_label = 8;</code>
         */
        public Builder setTimelineLabelBytes(
                com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);

            timelineLabel_ = value;
            onChanged();
            return this;
        }

        private long scheduledMicros_ ;
        /**
         * <pre>
         * Time marking scheduling of this op in micros.
         * </pre>
         *
         * <code>int64 scheduled_micros = 9;</code>
         */
        public long getScheduledMicros() {
            return scheduledMicros_;
        }
        /**
         * <pre>
         * Time marking scheduling of this op in micros.
         * </pre>
         *
         * <code>int64 scheduled_micros = 9;</code>
         */
        public Builder setScheduledMicros(long value) {

            scheduledMicros_ = value;
            onChanged();
            return this;
        }
        /**
         * <pre>
         * Time marking scheduling of this op in micros.
         * </pre>
         *
         * <code>int64 scheduled_micros = 9;</code>
         */
        public Builder clearScheduledMicros() {

            scheduledMicros_ = 0L;
            onChanged();
            return this;
        }

        private int threadId_ ;
        /**
         * <code>uint32 thread_id = 10;</code>
         */
        public int getThreadId() {
            return threadId_;
        }
        /**
         * <code>uint32 thread_id = 10;</code>
         */
        public Builder setThreadId(int value) {

            // Any int is accepted. A negative value stands for a uint32 above 2147483647 and is
            // written as a five-byte varint; -1 is sent as 4294967295.
            threadId_ = value;
            onChanged();
            return this;
        }
        /**
         * <code>uint32 thread_id = 10;</code>
         */
        public Builder clearThreadId() {

            threadId_ = 0;
            onChanged();
            return this;
        }

        private List<AllocationDescription> referencedTensor_ =
                Collections.emptyList();
        /**
         * Same copy-on-write scheme as the other two lists, using bit 0x4.
         */
        private void ensureReferencedTensorIsMutable() {
            if (!((bitField0_ & 0x00000004) != 0)) {
                referencedTensor_ = new ArrayList<AllocationDescription>(referencedTensor_);
                bitField0_ |= 0x00000004;
            }
        }

        /**
         * Plays the same role for referencedTensor_ as memoryBuilder_ does for memory_.
         */
        private RepeatedFieldBuilderV3<
                AllocationDescription, AllocationDescription.Builder, AllocationDescriptionOrBuilder> referencedTensorBuilder_;

        /**
         * <pre>
         * Referenced Tensors
         * </pre>
         *
         * <code>repeated .tensorflow.AllocationDescription referenced_tensor = 11;</code>
         */
        public List<AllocationDescription> getReferencedTensorList() {
            if (referencedTensorBuilder_ == null) {
                return Collections.unmodifiableList(referencedTensor_);
            } else {
                return referencedTensorBuilder_.getMessageList();
            }
        }
        /**
         * <pre>
         * Referenced Tensors
         * </pre>
         *
         * <code>repeated .tensorflow.AllocationDescription referenced_tensor = 11;</code>
         */
        public int getReferencedTensorCount() {
            if (referencedTensorBuilder_ == null) {
                return referencedTensor_.size();
            } else {
                return referencedTensorBuilder_.getCount();
            }
        }
        /**
         * <pre>
         * Referenced Tensors
         * </pre>
         *
         * <code>repeated .tensorflow.AllocationDescription referenced_tensor = 11;</code>
         */
        public AllocationDescription getReferencedTensor(int index) {
            if (referencedTensorBuilder_ == null) {
                return referencedTensor_.get(index);
            } else {
                return referencedTensorBuilder_.getMessage(index);
            }
        }
        /**
         * <pre>
         * Referenced Tensors
         * </pre>
         *
         * <code>repeated .tensorflow.AllocationDescription referenced_tensor = 11;</code>
         */
        public Builder setReferencedTensor(
                int index, AllocationDescription value) {
            if (referencedTensorBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureReferencedTensorIsMutable();
                referencedTensor_.set(index, value);
                onChanged();
            } else {
                referencedTensorBuilder_.setMessage(index, value);
            }
            return this;
        }
        /**
         * <pre>
         * Referenced Tensors
         * </pre>
         *
         * <code>repeated .tensorflow.AllocationDescription referenced_tensor = 11;</code>
         */
        public Builder setReferencedTensor(
                int index, AllocationDescription.Builder builderForValue) {
            if (referencedTensorBuilder_ == null) {
                ensureReferencedTensorIsMutable();
                referencedTensor_.set(index, builderForValue.build());
                onChanged();
            } else {
                referencedTensorBuilder_.setMessage(index, builderForValue.build());
            }
            return this;
        }
        /**
         * <pre>
         * Referenced Tensors
         * </pre>
         *
         * <code>repeated .tensorflow.AllocationDescription referenced_tensor = 11;</code>
         */
        public Builder addReferencedTensor(AllocationDescription value) {
            if (referencedTensorBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureReferencedTensorIsMutable();
                referencedTensor_.add(value);
                onChanged();
            } else {
                referencedTensorBuilder_.addMessage(value);
            }
            return this;
        }
        /**
         * <pre>
         * Referenced Tensors
         * </pre>
         *
         * <code>repeated .tensorflow.AllocationDescription referenced_tensor = 11;</code>
         */
        public Builder addReferencedTensor(
                int index, AllocationDescription value) {
            if (referencedTensorBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureReferencedTensorIsMutable();
                referencedTensor_.add(index, value);
                onChanged();
            } else {
                referencedTensorBuilder_.addMessage(index, value);
            }
            return this;
        }
        /**
         * <pre>
         * Referenced Tensors
         * </pre>
         *
         * <code>repeated .tensorflow.AllocationDescription referenced_tensor = 11;</code>
         */
        public Builder addReferencedTensor(
                AllocationDescription.Builder builderForValue) {
            if (referencedTensorBuilder_ == null) {
                ensureReferencedTensorIsMutable();
                referencedTensor_.add(builderForValue.build());
                onChanged();
            } else {
                referencedTensorBuilder_.addMessage(builderForValue.build());
            }
            return this;
        }
        /**
         * <pre>
         * Referenced Tensors
         * </pre>
         *
         * <code>repeated .tensorflow.AllocationDescription referenced_tensor = 11;</code>
         */
        public Builder addReferencedTensor(
                int index, AllocationDescription.Builder builderForValue) {
            if (referencedTensorBuilder_ == null) {
                ensureReferencedTensorIsMutable();
                referencedTensor_.add(index, builderForValue.build());
                onChanged();
            } else {
                referencedTensorBuilder_.addMessage(index, builderForValue.build());
            }
            return this;
        }
        /**
         * <pre>
         * Referenced Tensors
         * </pre>
         *
         * <code>repeated .tensorflow.AllocationDescription referenced_tensor = 11;</code>
         */
        public Builder addAllReferencedTensor(
                Iterable<? extends AllocationDescription> values) {
            if (referencedTensorBuilder_ == null) {
                ensureReferencedTensorIsMutable();
                AbstractMessageLite.Builder.addAll(
                        values, referencedTensor_);
                onChanged();
            } else {
                referencedTensorBuilder_.addAllMessages(values);
            }
            return this;
        }
        /**
         * <pre>
         * Referenced Tensors
         * </pre>
         *
         * <code>repeated .tensorflow.AllocationDescription referenced_tensor = 11;</code>
         */
        public Builder clearReferencedTensor() {
            if (referencedTensorBuilder_ == null) {
                referencedTensor_ = Collections.emptyList();
                bitField0_ = (bitField0_ & ~0x00000004);
                onChanged();
            } else {
                referencedTensorBuilder_.clear();
            }
            return this;
        }
        /**
         * <pre>
         * Referenced Tensors
         * </pre>
         *
         * <code>repeated .tensorflow.AllocationDescription referenced_tensor = 11;</code>
         */
        public Builder removeReferencedTensor(int index) {
            if (referencedTensorBuilder_ == null) {
                ensureReferencedTensorIsMutable();
                referencedTensor_.remove(index);
                onChanged();
            } else {
                referencedTensorBuilder_.remove(index);
            }
            return this;
        }
        /**
         * <pre>
         * Referenced Tensors
         * </pre>
         *
         * <code>repeated .tensorflow.AllocationDescription referenced_tensor = 11;</code>
         */
        public AllocationDescription.Builder getReferencedTensorBuilder(
                int index) {
            return getReferencedTensorFieldBuilder().getBuilder(index);
        }
        /**
         * <pre>
         * Referenced Tensors
         * </pre>
         *
         * <code>repeated .tensorflow.AllocationDescription referenced_tensor = 11;</code>
         */
        public AllocationDescriptionOrBuilder getReferencedTensorOrBuilder(
                int index) {
            if (referencedTensorBuilder_ == null) {
                return referencedTensor_.get(index);  } else {
                return referencedTensorBuilder_.getMessageOrBuilder(index);
            }
        }
        /**
         * <pre>
         * Referenced Tensors
         * </pre>
         *
         * <code>repeated .tensorflow.AllocationDescription referenced_tensor = 11;</code>
         */
        public List<? extends AllocationDescriptionOrBuilder>
        getReferencedTensorOrBuilderList() {
            if (referencedTensorBuilder_ != null) {
                return referencedTensorBuilder_.getMessageOrBuilderList();
            } else {
                return Collections.unmodifiableList(referencedTensor_);
            }
        }
        /**
         * <pre>
         * Referenced Tensors
         * </pre>
         *
         * <code>repeated .tensorflow.AllocationDescription referenced_tensor = 11;</code>
         */
        public AllocationDescription.Builder addReferencedTensorBuilder() {
            return getReferencedTensorFieldBuilder().addBuilder(
                    AllocationDescription.getDefaultInstance());
        }
        /**
         * <pre>
         * Referenced Tensors
         * </pre>
         *
         * <code>repeated .tensorflow.AllocationDescription referenced_tensor = 11;</code>
         */
        public AllocationDescription.Builder addReferencedTensorBuilder(
                int index) {
            return getReferencedTensorFieldBuilder().addBuilder(
                    index, AllocationDescription.getDefaultInstance());
        }
        /**
         * <pre>
         * Referenced Tensors
         * </pre>
         *
         * <code>repeated .tensorflow.AllocationDescription referenced_tensor = 11;</code>
         */
        public List<AllocationDescription.Builder>
        getReferencedTensorBuilderList() {
            return getReferencedTensorFieldBuilder().getBuilderList();
        }
        private RepeatedFieldBuilderV3<
                AllocationDescription, AllocationDescription.Builder, AllocationDescriptionOrBuilder>
        getReferencedTensorFieldBuilder() {
            // Same hand-over as getMemoryFieldBuilder, with bit 0x4 as the ownership flag.
            if (referencedTensorBuilder_ == null) {
                referencedTensorBuilder_ = new RepeatedFieldBuilderV3<
                        AllocationDescription, AllocationDescription.Builder, AllocationDescriptionOrBuilder>(
                        referencedTensor_,
                        ((bitField0_ & 0x00000004) != 0),
                        getParentForChildren(),
                        isClean());
                referencedTensor_ = null;
            }
            return referencedTensorBuilder_;
        }

        /**
         * memoryStats_ holds the value while memoryStatsBuilder_ is null. Once the field builder
         * exists it owns the value and memoryStats_ is null.
         */
        private MemoryStats memoryStats_;
        private SingleFieldBuilderV3<
                MemoryStats, MemoryStats.Builder, MemoryStatsOrBuilder> memoryStatsBuilder_;
        /**
         * <code>.tensorflow.MemoryStats memory_stats = 12;</code>
         */
        public boolean hasMemoryStats() {
            // Presence is true as soon as a field builder exists. Calling getMemoryStatsBuilder
            // alone therefore makes the field present, and the built message writes it even if it
            // was never edited.
            return memoryStatsBuilder_ != null || memoryStats_ != null;
        }
        /**
         * <code>.tensorflow.MemoryStats memory_stats = 12;</code>
         */
        public MemoryStats getMemoryStats() {
            if (memoryStatsBuilder_ == null) {
                return memoryStats_ == null ? MemoryStats.getDefaultInstance() : memoryStats_;
            } else {
                return memoryStatsBuilder_.getMessage();
            }
        }
        /**
         * <code>.tensorflow.MemoryStats memory_stats = 12;</code>
         */
        public Builder setMemoryStats(MemoryStats value) {
            // In plain-value mode a null value is rejected; the value is stored without copying.
            if (memoryStatsBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                memoryStats_ = value;
                onChanged();
            } else {
                memoryStatsBuilder_.setMessage(value);
            }

            return this;
        }
        /**
         * <code>.tensorflow.MemoryStats memory_stats = 12;</code>
         */
        public Builder setMemoryStats(
                MemoryStats.Builder builderForValue) {
            if (memoryStatsBuilder_ == null) {
                // The builder is built at call time; later edits to it are not seen here.
                memoryStats_ = builderForValue.build();
                onChanged();
            } else {
                memoryStatsBuilder_.setMessage(builderForValue.build());
            }

            return this;
        }
        /**
         * <code>.tensorflow.MemoryStats memory_stats = 12;</code>
         */
        public Builder mergeMemoryStats(MemoryStats value) {
            // An existing value is combined with the new one through
            // MemoryStats.newBuilder(existing).mergeFrom(value). With no existing value, value is
            // stored as it is, which also makes the field present.
            if (memoryStatsBuilder_ == null) {
                if (memoryStats_ != null) {
                    memoryStats_ =
                            MemoryStats.newBuilder(memoryStats_).mergeFrom(value).buildPartial();
                } else {
                    memoryStats_ = value;
                }
                onChanged();
            } else {
                memoryStatsBuilder_.mergeFrom(value);
            }

            return this;
        }
        /**
         * <code>.tensorflow.MemoryStats memory_stats = 12;</code>
         */
        public Builder clearMemoryStats() {
            // In builder mode the field builder is discarded, returning the field to plain-value
            // mode and to absent.
            if (memoryStatsBuilder_ == null) {
                memoryStats_ = null;
                onChanged();
            } else {
                memoryStats_ = null;
                memoryStatsBuilder_ = null;
            }

            return this;
        }
        /**
         * <code>.tensorflow.MemoryStats memory_stats = 12;</code>
         */
        public MemoryStats.Builder getMemoryStatsBuilder() {

            // onChanged fires before the builder is handed out, and from then on the field counts
            // as present.
            onChanged();
            return getMemoryStatsFieldBuilder().getBuilder();
        }
        /**
         * <code>.tensorflow.MemoryStats memory_stats = 12;</code>
         */
        public MemoryStatsOrBuilder getMemoryStatsOrBuilder() {
            if (memoryStatsBuilder_ != null) {
                return memoryStatsBuilder_.getMessageOrBuilder();
            } else {
                return memoryStats_ == null ?
                        MemoryStats.getDefaultInstance() : memoryStats_;
            }
        }
        /**
         * <code>.tensorflow.MemoryStats memory_stats = 12;</code>
         */
        private SingleFieldBuilderV3<
                MemoryStats, MemoryStats.Builder, MemoryStatsOrBuilder>
        getMemoryStatsFieldBuilder() {
            // Seeds the new field builder with getMemoryStats, which is the default instance when
            // absent. It then clears memoryStats_ so that only the builder holds the value.
            if (memoryStatsBuilder_ == null) {
                memoryStatsBuilder_ = new SingleFieldBuilderV3<
                        MemoryStats, MemoryStats.Builder, MemoryStatsOrBuilder>(
                        getMemoryStats(),
                        getParentForChildren(),
                        isClean());
                memoryStats_ = null;
            }
            return memoryStatsBuilder_;
        }

        /**
         * Same setter pattern as the microsecond fields; a zero is never written.
         */
        private long allStartNanos_ ;
        /**
         * <pre>
         * Absolute start time of this Op in nanoseconds.
         * </pre>
         *
         * <code>int64 all_start_nanos = 13;</code>
         */
        public long getAllStartNanos() {
            return allStartNanos_;
        }
        /**
         * <pre>
         * Absolute start time of this Op in nanoseconds.
         * </pre>
         *
         * <code>int64 all_start_nanos = 13;</code>
         */
        public Builder setAllStartNanos(long value) {

            allStartNanos_ = value;
            onChanged();
            return this;
        }
        /**
         * <pre>
         * Absolute start time of this Op in nanoseconds.
         * </pre>
         *
         * <code>int64 all_start_nanos = 13;</code>
         */
        public Builder clearAllStartNanos() {

            allStartNanos_ = 0L;
            onChanged();
            return this;
        }

        private long opStartRelNanos_ ;
        /**
         * <code>int64 op_start_rel_nanos = 14;</code>
         */
        public long getOpStartRelNanos() {
            return opStartRelNanos_;
        }
        /**
         * <code>int64 op_start_rel_nanos = 14;</code>
         */
        public Builder setOpStartRelNanos(long value) {

            opStartRelNanos_ = value;
            onChanged();
            return this;
        }
        /**
         * <code>int64 op_start_rel_nanos = 14;</code>
         */
        public Builder clearOpStartRelNanos() {

            opStartRelNanos_ = 0L;
            onChanged();
            return this;
        }

        private long opEndRelNanos_ ;
        /**
         * <code>int64 op_end_rel_nanos = 15;</code>
         */
        public long getOpEndRelNanos() {
            return opEndRelNanos_;
        }
        /**
         * <code>int64 op_end_rel_nanos = 15;</code>
         */
        public Builder setOpEndRelNanos(long value) {

            opEndRelNanos_ = value;
            onChanged();
            return this;
        }
        /**
         * <code>int64 op_end_rel_nanos = 15;</code>
         */
        public Builder clearOpEndRelNanos() {

            opEndRelNanos_ = 0L;
            onChanged();
            return this;
        }

        private long allEndRelNanos_ ;
        /**
         * <code>int64 all_end_rel_nanos = 16;</code>
         */
        public long getAllEndRelNanos() {
            return allEndRelNanos_;
        }
        /**
         * <code>int64 all_end_rel_nanos = 16;</code>
         */
        public Builder setAllEndRelNanos(long value) {

            allEndRelNanos_ = value;
            onChanged();
            return this;
        }
        /**
         * <code>int64 all_end_rel_nanos = 16;</code>
         */
        public Builder clearAllEndRelNanos() {

            allEndRelNanos_ = 0L;
            onChanged();
            return this;
        }

        private long scheduledNanos_ ;
        /**
         * <code>int64 scheduled_nanos = 17;</code>
         */
        public long getScheduledNanos() {
            return scheduledNanos_;
        }
        /**
         * <code>int64 scheduled_nanos = 17;</code>
         */
        public Builder setScheduledNanos(long value) {

            scheduledNanos_ = value;
            onChanged();
            return this;
        }
        /**
         * <code>int64 scheduled_nanos = 17;</code>
         */
        public Builder clearScheduledNanos() {

            scheduledNanos_ = 0L;
            onChanged();
            return this;
        }
        @Override
        public final Builder setUnknownFields(
                final UnknownFieldSet unknownFields) {
            // Narrows the return type only; the superclass replaces or merges the builder's
            // unknown fields and calls onChanged.
            return super.setUnknownFields(unknownFields);
        }

        @Override
        public final Builder mergeUnknownFields(
                final UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
        }


        // @@protoc_insertion_point(builder_scope:tensorflow.NodeExecStats)
    }

    // @@protoc_insertion_point(class_scope:tensorflow.NodeExecStats)
    private static final NodeExecStats DEFAULT_INSTANCE;
    static {
        // Created once when the class loads, by the no-arg constructor, with all fields at
        // defaults and memory_stats absent. newBuilder, toBuilder and the merge shortcut compare
        // against this exact object.
        DEFAULT_INSTANCE = new NodeExecStats();
    }

    public static NodeExecStats getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Shared by every parseFrom method. parsePartialFrom runs the stream constructor, and the
     * library's parseFrom variants add the isInitialized check, which always passes here.
     */
    private static final Parser<NodeExecStats>
            PARSER = new AbstractParser<NodeExecStats>() {
        @Override
        public NodeExecStats parsePartialFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return new NodeExecStats(input, extensionRegistry);
        }
    };

    public static Parser<NodeExecStats> parser() {
        return PARSER;
    }

    @Override
    public Parser<NodeExecStats> getParserForType() {
        // Returns the same shared PARSER, so parsing through any instance ends in the stream
        // constructor above.
        return PARSER;
    }

    @Override
    public NodeExecStats getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

}
