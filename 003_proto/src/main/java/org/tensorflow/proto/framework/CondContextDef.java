/*
 * Holds an immutable protobuf record for `tensorflow.CondContextDef`: three name strings, an int32
 * branch, an optional `ValuesDef` and an ordered list of `ControlFlowContextDef` children. Data
 * enters in one of two ways: the private stream constructor, reached through `PARSER` and every
 * `parseFrom` overload, or `Builder.buildPartial`. It leaves through `writeTo` and
 * `getSerializedSize`. Each string field is held as either a `String` or a UTF-8 `ByteString`, and
 * the getters convert between the two and cache the result. `Builder` holds the mutable state, can
 * switch the nested message and the list over to library field builders, and uses `bitField0_` to
 * track whether it owns its list or only shares it.
 */
package org.tensorflow.proto.framework;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * Protobuf type {@code tensorflow.CondContextDef}
 */
public  final class CondContextDef extends
        GeneratedMessageV3 implements
        CondContextDefOrBuilder {
private static final long serialVersionUID = 0L;
    // Use CondContextDef.newBuilder() to construct.
    private CondContextDef(GeneratedMessageV3.Builder<?> builder) {
        // Fields are not copied by this constructor; `buildPartial` assigns every field on the
        // result right after this call returns.
        super(builder);
    }
    /**
     * Sets the proto3 defaults: empty strings, zero branch, no `ValuesDef` (null) and the
     * immutable empty list. `DEFAULT_INSTANCE`, `newInstance` and the parsing constructor all
     * start from this state.
     */
    private CondContextDef() {
        contextName_ = "";
        predName_ = "";
        pivotName_ = "";
        branch_ = 0;
        nestedContexts_ = java.util.Collections.emptyList();
    }

    @Override
    @SuppressWarnings({"unused"})
    protected Object newInstance(
            UnusedPrivateParameter unused) {
        // Hands back a fresh default-valued object rather than `DEFAULT_INSTANCE`, so the caller
        // receives an instance of its own.
        return new CondContextDef();
    }

    @Override
    public final UnknownFieldSet
    getUnknownFields() {
        // Holds every field whose tag the parsing switch did not recognise. `writeTo` writes them
        // back after the known fields, so data from a newer schema survives a read-write round
        // trip.
        return this.unknownFields;
    }
    private CondContextDef(
            com.google.protobuf.CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        // Running the no-argument constructor first means any field missing from the input keeps
        // its default value instead of staying null.
        this();
        // A null registry is rejected here, before any bytes are read, instead of failing later
        // inside a nested `readMessage` call.
        if (extensionRegistry == null) {
            throw new NullPointerException();
        }
        // Bit `0x1` records that `nestedContexts_` has been replaced by a fresh `ArrayList` during
        // this parse; the empty list set by `this()` is immutable and cannot be added to.
        int mutable_bitField0_ = 0;
        UnknownFieldSet.Builder unknownFields =
                UnknownFieldSet.newBuilder();
        try {
            boolean done = false;
            while (!done) {
                // `readTag` returns 0 at end of input. Otherwise the tag is `(fieldNumber << 3) |
                // wireType`. For example, field 1 as length-delimited gives `(1 << 3) | 2 = 10`,
                // field 4 as varint gives `(4 << 3) | 0 = 32`, and field 6 as length-delimited
                // gives 50.
                int tag = input.readTag();
                switch (tag) {
                    // Tag 0 is only returned once the input is exhausted, so this is the normal
                    // exit from the loop.
                    case 0:
                        done = true;
                        break;
                    // `readStringRequireUtf8` rejects bytes that are not valid UTF-8 by throwing
                    // `InvalidProtocolBufferException`, which the catch below tags with the
                    // partial message. A repeated occurrence of the same string field simply
                    // overwrites the earlier one.
                    case 10: {
                        String s = input.readStringRequireUtf8();

                        contextName_ = s;
                        break;
                    }
                    case 18: {
                        String s = input.readStringRequireUtf8();

                        predName_ = s;
                        break;
                    }
                    case 26: {
                        String s = input.readStringRequireUtf8();

                        pivotName_ = s;
                        break;
                    }
                    case 32: {

                        // Reads a varint. A negative int32 takes ten bytes on the wire, because it
                        // is sign-extended to 64 bits before encoding.
                        branch_ = input.readInt32();
                        break;
                    }
                    case 42: {
                        // When `values_def` appears more than once, the occurrences are merged
                        // rather than the last one replacing the others. The earlier value becomes
                        // a builder, the new one is merged into it, and for instance fields set
                        // only in the first occurrence survive the second.
                        ValuesDef.Builder subBuilder = null;
                        if (valuesDef_ != null) {
                            subBuilder = valuesDef_.toBuilder();
                        }
                        valuesDef_ = input.readMessage(ValuesDef.parser(), extensionRegistry);
                        if (subBuilder != null) {
                            subBuilder.mergeFrom(valuesDef_);
                            valuesDef_ = subBuilder.buildPartial();
                        }

                        break;
                    }
                    case 50: {
                        // The first field-6 entry allocates the mutable list. Every later entry is
                        // appended, so the list keeps the order of the wire.
                        if (!((mutable_bitField0_ & 0x00000001) != 0)) {
                            nestedContexts_ = new java.util.ArrayList<ControlFlowContextDef>();
                            mutable_bitField0_ |= 0x00000001;
                        }
                        nestedContexts_.add(
                                input.readMessage(ControlFlowContextDef.parser(), extensionRegistry));
                        break;
                    }
                    default: {
                        // `parseUnknownField` stores an unrecognised tag and its value in the
                        // local `unknownFields` builder. It returns false when the tag ends a
                        // group, which stops the loop just as tag 0 does.
                        if (!parseUnknownField(
                                input, unknownFields, extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                    }
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // The partly filled message is attached to the exception.
            // `Builder.mergeFrom(CodedInputStream)` then recovers whatever fields were read before
            // the failure.
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            // Any other I/O error is wrapped, so that this constructor only ever throws
            // `InvalidProtocolBufferException` to its caller.
            throw new InvalidProtocolBufferException(e)
                    .setUnfinishedMessage(this);
        } finally {
            // The finally block runs on both success and failure. Even the partial message
            // attached to an exception therefore ends up with an unmodifiable list and a built
            // unknown-field set.
            if (((mutable_bitField0_ & 0x00000001) != 0)) {
                nestedContexts_ = java.util.Collections.unmodifiableList(nestedContexts_);
            }
            this.unknownFields = unknownFields.build();
            makeExtensionsImmutable();
        }
    }
    public static final Descriptors.Descriptor
    getDescriptor() {
        // The descriptor is shared with `Builder.getDescriptor` and is also mixed into `hashCode`,
        // so two message types with identical field values still hash differently.
        return ControlFlowProtos.internal_static_tensorflow_CondContextDef_descriptor;
    }

    @Override
    protected FieldAccessorTable
    internalGetFieldAccessorTable() {
        // The accessor table lets the reflective `Message` API (`getField`, `setField` and so on)
        // reach these fields. `ensureFieldAccessorsInitialized` binds it to this class and
        // `Builder` the first time it is needed.
        return ControlFlowProtos.internal_static_tensorflow_CondContextDef_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        CondContextDef.class, Builder.class);
    }

    public static final int CONTEXT_NAME_FIELD_NUMBER = 1;
    /**
     * Holds either a `String` or a `ByteString`, and the two getters below swap it to whichever
     * form was last asked for. It is `volatile` so that another thread reading a converted value
     * sees the complete object.
     */
    private volatile Object contextName_;
    /**
     * <pre>
     * Name of the context.
     * </pre>
     *
     * <code>string context_name = 1;</code>
     */
    public String getContextName() {
        // After parsing this field holds a `String` from `readStringRequireUtf8`. It can instead
        // be a `ByteString` when the builder was given one through `setContextNameBytes`, or after
        // `writeTo` has run.
        Object ref = contextName_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            com.google.protobuf.ByteString bs =
                    (com.google.protobuf.ByteString) ref;
            String s = bs.toStringUtf8();
            // Caching the decoded `String` means later calls return it directly without decoding
            // the bytes again.
            contextName_ = s;
            return s;
        }
    }
    /**
     * <pre>
     * Name of the context.
     * </pre>
     *
     * <code>string context_name = 1;</code>
     */
    public com.google.protobuf.ByteString
    getContextNameBytes() {
        Object ref = contextName_;
        if (ref instanceof String) {
            // The encoded bytes are cached in the field. `writeTo` and `getSerializedSize` call
            // this method first and then pass the cached `ByteString` on, so each string is
            // encoded only once.
            com.google.protobuf.ByteString b =
                    com.google.protobuf.ByteString.copyFromUtf8(
                            (String) ref);
            contextName_ = b;
            return b;
        } else {
            return (com.google.protobuf.ByteString) ref;
        }
    }

    public static final int PRED_NAME_FIELD_NUMBER = 2;
    /**
     * Uses the same `String`/`ByteString` caching as `contextName_`, through `getPredName` and
     * `getPredNameBytes`.
     */
    private volatile Object predName_;
    /**
     * <pre>
     * Name of the pred tensor.
     * </pre>
     *
     * <code>string pred_name = 2;</code>
     */
    public String getPredName() {
        Object ref = predName_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            com.google.protobuf.ByteString bs =
                    (com.google.protobuf.ByteString) ref;
            String s = bs.toStringUtf8();
            predName_ = s;
            return s;
        }
    }
    /**
     * <pre>
     * Name of the pred tensor.
     * </pre>
     *
     * <code>string pred_name = 2;</code>
     */
    public com.google.protobuf.ByteString
    getPredNameBytes() {
        Object ref = predName_;
        if (ref instanceof String) {
            com.google.protobuf.ByteString b =
                    com.google.protobuf.ByteString.copyFromUtf8(
                            (String) ref);
            predName_ = b;
            return b;
        } else {
            return (com.google.protobuf.ByteString) ref;
        }
    }

    public static final int PIVOT_NAME_FIELD_NUMBER = 3;
    /**
     * Uses the same `String`/`ByteString` caching as `contextName_`, through `getPivotName` and
     * `getPivotNameBytes`.
     */
    private volatile Object pivotName_;
    /**
     * <pre>
     * Name of the pivot tensor.
     * </pre>
     *
     * <code>string pivot_name = 3;</code>
     */
    public String getPivotName() {
        Object ref = pivotName_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            com.google.protobuf.ByteString bs =
                    (com.google.protobuf.ByteString) ref;
            String s = bs.toStringUtf8();
            pivotName_ = s;
            return s;
        }
    }
    /**
     * <pre>
     * Name of the pivot tensor.
     * </pre>
     *
     * <code>string pivot_name = 3;</code>
     */
    public com.google.protobuf.ByteString
    getPivotNameBytes() {
        Object ref = pivotName_;
        if (ref instanceof String) {
            com.google.protobuf.ByteString b =
                    com.google.protobuf.ByteString.copyFromUtf8(
                            (String) ref);
            pivotName_ = b;
            return b;
        } else {
            return (com.google.protobuf.ByteString) ref;
        }
    }

    public static final int BRANCH_FIELD_NUMBER = 4;
    /**
     * Zero is both the default and the value that is left off the wire. A message whose branch was
     * never set and one set to 0 are therefore indistinguishable.
     */
    private int branch_;
    /**
     * <pre>
     * Branch prediction.
     * </pre>
     *
     * <code>int32 branch = 4;</code>
     */
    public int getBranch() {
        return branch_;
    }

    public static final int VALUES_DEF_FIELD_NUMBER = 5;
    /**
     * Null means the field is absent. This is the only field with presence, so `hasValuesDef` can
     * tell "not set" apart from "set to an empty `ValuesDef`".
     */
    private ValuesDef valuesDef_;
    /**
     * <pre>
     * Values and external values in control flow context.
     * </pre>
     *
     * <code>.tensorflow.ValuesDef values_def = 5;</code>
     */
    public boolean hasValuesDef() {
        return valuesDef_ != null;
    }
    /**
     * <pre>
     * Values and external values in control flow context.
     * </pre>
     *
     * <code>.tensorflow.ValuesDef values_def = 5;</code>
     */
    public ValuesDef getValuesDef() {
        // This never returns null: an absent field reads as the shared empty `ValuesDef`, and only
        // `hasValuesDef` reveals the difference.
        return valuesDef_ == null ? ValuesDef.getDefaultInstance() : valuesDef_;
    }
    /**
     * <pre>
     * Values and external values in control flow context.
     * </pre>
     *
     * <code>.tensorflow.ValuesDef values_def = 5;</code>
     */
    public ValuesDefOrBuilder getValuesDefOrBuilder() {
        // The message cannot change after construction, so the plain value already serves as the
        // read-only view.
        return getValuesDef();
    }

    public static final int NESTED_CONTEXTS_FIELD_NUMBER = 6;
    /**
     * After construction this is either the shared empty list or the list made unmodifiable by the
     * parser or `buildPartial`. That is why the getters below hand it out without copying.
     */
    private List<ControlFlowContextDef> nestedContexts_;
    /**
     * <pre>
     * Contexts nested inside this context (e.g. nested whiles).
     * </pre>
     *
     * <code>repeated .tensorflow.ControlFlowContextDef nested_contexts = 6;</code>
     */
    public List<ControlFlowContextDef> getNestedContextsList() {
        return nestedContexts_;
    }
    /**
     * <pre>
     * Contexts nested inside this context (e.g. nested whiles).
     * </pre>
     *
     * <code>repeated .tensorflow.ControlFlowContextDef nested_contexts = 6;</code>
     */
    public List<? extends ControlFlowContextDefOrBuilder>
    getNestedContextsOrBuilderList() {
        return nestedContexts_;
    }
    /**
     * <pre>
     * Contexts nested inside this context (e.g. nested whiles).
     * </pre>
     *
     * <code>repeated .tensorflow.ControlFlowContextDef nested_contexts = 6;</code>
     */
    public int getNestedContextsCount() {
        return nestedContexts_.size();
    }
    /**
     * <pre>
     * Contexts nested inside this context (e.g. nested whiles).
     * </pre>
     *
     * <code>repeated .tensorflow.ControlFlowContextDef nested_contexts = 6;</code>
     */
    public ControlFlowContextDef getNestedContexts(int index) {
        // Throws `IndexOutOfBoundsException` unless `0 <= index < getNestedContextsCount()`.
        return nestedContexts_.get(index);
    }
    /**
     * <pre>
     * Contexts nested inside this context (e.g. nested whiles).
     * </pre>
     *
     * <code>repeated .tensorflow.ControlFlowContextDef nested_contexts = 6;</code>
     */
    public ControlFlowContextDefOrBuilder getNestedContextsOrBuilder(
            int index) {
        return nestedContexts_.get(index);
    }

    /**
     * Caches the answer: -1 means not yet computed, 0 means false and 1 means true. With no
     * required fields the check below always settles on 1.
     */
    private byte memoizedIsInitialized = -1;
    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        memoizedIsInitialized = 1;
        return true;
    }

    /**
     * Writes the known fields in field-number order and then the unknown fields. Strings and
     * branch are skipped when they hold their defaults, `values_def` only when present, and each
     * list element becomes its own field-6 entry.
     */
    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Calling the `Bytes` getter first turns `contextName_` into a `ByteString`. `writeString`
        // then receives bytes that are already encoded, and the emptiness test costs nothing
        // extra.
        if (!getContextNameBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 1, contextName_);
        }
        if (!getPredNameBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 2, predName_);
        }
        if (!getPivotNameBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 3, pivotName_);
        }
        if (branch_ != 0) {
            output.writeInt32(4, branch_);
        }
        if (valuesDef_ != null) {
            output.writeMessage(5, getValuesDef());
        }
        // An empty list writes nothing, so the message cannot record an explicitly empty repeated
        // field.
        for (int i = 0; i < nestedContexts_.size(); i++) {
            output.writeMessage(6, nestedContexts_.get(i));
        }
        unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // -1 marks "not computed". Caching holds because none of the fields can change after
        // construction.
        int size = memoizedSize;
        if (size != -1) return size;

        size = 0;
        if (!getContextNameBytes().isEmpty()) {
            // Counts the tag, the length prefix and the UTF-8 bytes. For example, a name of "ctx"
            // costs 1 + 1 + 3 = 5 bytes.
            size += GeneratedMessageV3.computeStringSize(1, contextName_);
        }
        if (!getPredNameBytes().isEmpty()) {
            size += GeneratedMessageV3.computeStringSize(2, predName_);
        }
        if (!getPivotNameBytes().isEmpty()) {
            size += GeneratedMessageV3.computeStringSize(3, pivotName_);
        }
        if (branch_ != 0) {
            // Counts the tag plus the varint. For example, branch 1 costs 1 + 1 = 2 bytes, while
            // branch -1 costs 1 + 10 = 11 bytes.
            size += CodedOutputStream
                    .computeInt32Size(4, branch_);
        }
        if (valuesDef_ != null) {
            size += CodedOutputStream
                    .computeMessageSize(5, getValuesDef());
        }
        for (int i = 0; i < nestedContexts_.size(); i++) {
            size += CodedOutputStream
                    .computeMessageSize(6, nestedContexts_.get(i));
        }
        // Unknown fields are counted as well, so the total matches exactly what `writeTo` emits.
        size += unknownFields.getSerializedSize();
        memoizedSize = size;
        return size;
    }

    @Override
    public boolean equals(final Object obj) {
        // Compares field by field. An object of another type falls through to the base class
        // comparison.
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof CondContextDef)) {
            return super.equals(obj);
        }
        CondContextDef other = (CondContextDef) obj;

        if (!getContextName()
                .equals(other.getContextName())) return false;
        if (!getPredName()
                .equals(other.getPredName())) return false;
        if (!getPivotName()
                .equals(other.getPivotName())) return false;
        if (getBranch()
                != other.getBranch()) return false;
        // Presence must match before contents are compared. An absent `ValuesDef` and one set to
        // the empty instance therefore make two messages unequal.
        if (hasValuesDef() != other.hasValuesDef()) return false;
        if (hasValuesDef()) {
            if (!getValuesDef()
                    .equals(other.getValuesDef())) return false;
        }
        // List equality depends on order: the same children in a different order do not compare
        // equal.
        if (!getNestedContextsList()
                .equals(other.getNestedContextsList())) return false;
        // Unknown fields take part, so two messages with equal known fields can still differ if
        // one carried extra unrecognised data.
        if (!unknownFields.equals(other.unknownFields)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // 0 doubles as "not yet computed". If the real hash ever came out as 0 it would simply be
        // recomputed on each call, which still gives the right value.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        // Mixes in the descriptor, then each field number followed by its value, using different
        // prime multipliers. `values_def` and the list contribute only when present or non-empty,
        // which agrees with `equals` treating those cases as default.
        int hash = 41;
        hash = (19 * hash) + getDescriptor().hashCode();
        hash = (37 * hash) + CONTEXT_NAME_FIELD_NUMBER;
        hash = (53 * hash) + getContextName().hashCode();
        hash = (37 * hash) + PRED_NAME_FIELD_NUMBER;
        hash = (53 * hash) + getPredName().hashCode();
        hash = (37 * hash) + PIVOT_NAME_FIELD_NUMBER;
        hash = (53 * hash) + getPivotName().hashCode();
        hash = (37 * hash) + BRANCH_FIELD_NUMBER;
        hash = (53 * hash) + getBranch();
        if (hasValuesDef()) {
            hash = (37 * hash) + VALUES_DEF_FIELD_NUMBER;
            hash = (53 * hash) + getValuesDef().hashCode();
        }
        if (getNestedContextsCount() > 0) {
            hash = (37 * hash) + NESTED_CONTEXTS_FIELD_NUMBER;
            hash = (53 * hash) + getNestedContextsList().hashCode();
        }
        hash = (29 * hash) + unknownFields.hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    /**
     * Every `parseFrom` overload delegates to `PARSER`. The byte-array, `ByteString` and
     * `ByteBuffer` forms throw only `InvalidProtocolBufferException` for bad input.
     */
    public static CondContextDef parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }
    public static CondContextDef parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }
    public static CondContextDef parseFrom(
            com.google.protobuf.ByteString data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }
    public static CondContextDef parseFrom(
            com.google.protobuf.ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }
    public static CondContextDef parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }
    public static CondContextDef parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }
    public static CondContextDef parseFrom(InputStream input)
            throws IOException {
        // `parseWithIOException` unwraps a stream `IOException` that the parser had wrapped, so
        // callers see the original I/O error rather than a protobuf exception.
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }
    public static CondContextDef parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }
    public static CondContextDef parseDelimitedFrom(InputStream input)
            throws IOException {
        // Reads a varint length prefix first and then exactly that many bytes. Several messages
        // written one after another to a single stream can therefore be read back one at a time.
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input);
    }
    public static CondContextDef parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }
    public static CondContextDef parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }
    public static CondContextDef parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder() {
        // `toBuilder` on the default instance returns `new Builder()` without any merge step.
        return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(CondContextDef prototype) {
        // Copies only the prototype's non-default fields into a fresh builder, following the rules
        // of `Builder.mergeFrom(CondContextDef)`.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
    @Override
    public Builder toBuilder() {
        // The default instance has nothing to copy, so it skips the merge. Any other message is
        // merged into an empty builder.
        return this == DEFAULT_INSTANCE
                ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    protected Builder newBuilderForType(
            BuilderParent parent) {
        // The parent is notified through `onChanged` when this builder changes. This is how a
        // nested builder obtained from an enclosing message's builder keeps that enclosing
        // builder's cached state current.
        Builder builder = new Builder(parent);
        return builder;
    }
    /**
     * Protobuf type {@code tensorflow.CondContextDef}
     */
    public static final class Builder extends
            GeneratedMessageV3.Builder<Builder> implements
            CondContextDefOrBuilder {
        public static final Descriptors.Descriptor
        getDescriptor() {
            return ControlFlowProtos.internal_static_tensorflow_CondContextDef_descriptor;
        }

        @Override
        protected FieldAccessorTable
        internalGetFieldAccessorTable() {
            return ControlFlowProtos.internal_static_tensorflow_CondContextDef_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            CondContextDef.class, Builder.class);
        }

        // Construct using CondContextDef.newBuilder()
        private Builder() {
            // When the library's `alwaysUseFieldBuilders` flag is set, this creates the list field
            // builder at once instead of waiting for the first call that needs it.
            maybeForceBuilderInitialization();
        }

        private Builder(
                BuilderParent parent) {
            super(parent);
            maybeForceBuilderInitialization();
        }
        private void maybeForceBuilderInitialization() {
            // Only the repeated field is forced here; `valuesDefBuilder_` is still created lazily
            // by `getValuesDefFieldBuilder`.
            if (CondContextDef.alwaysUseFieldBuilders) {
                getNestedContextsFieldBuilder();
            }
        }
        @Override
        public Builder clear() {
            // Resets every field to its default. The `ValuesDef` field builder is dropped
            // entirely, while the list field builder is kept and emptied in place.
            super.clear();
            contextName_ = "";

            predName_ = "";

            pivotName_ = "";

            branch_ = 0;

            if (valuesDefBuilder_ == null) {
                valuesDef_ = null;
            } else {
                valuesDef_ = null;
                valuesDefBuilder_ = null;
            }
            if (nestedContextsBuilder_ == null) {
                nestedContexts_ = java.util.Collections.emptyList();
                // Clearing bit `0x1` marks the list as the shared immutable empty list, so the
                // next edit copies it into a new `ArrayList` first.
                bitField0_ = (bitField0_ & ~0x00000001);
            } else {
                nestedContextsBuilder_.clear();
            }
            return this;
        }

        @Override
        public Descriptors.Descriptor
        getDescriptorForType() {
            return ControlFlowProtos.internal_static_tensorflow_CondContextDef_descriptor;
        }

        @Override
        public CondContextDef getDefaultInstanceForType() {
            return CondContextDef.getDefaultInstance();
        }

        @Override
        public CondContextDef build() {
            // Since `isInitialized` on this message type returns true, `build` behaves the same as
            // `buildPartial`.
            CondContextDef result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public CondContextDef buildPartial() {
            // The result is created through the builder constructor, and each field is then copied
            // from this builder's current state.
            CondContextDef result = new CondContextDef(this);
            int from_bitField0_ = bitField0_;
            // The string fields pass across in whatever form the builder holds (`String` or
            // `ByteString`). The message's getters convert them later on demand.
            result.contextName_ = contextName_;
            result.predName_ = predName_;
            result.pivotName_ = pivotName_;
            result.branch_ = branch_;
            if (valuesDefBuilder_ == null) {
                result.valuesDef_ = valuesDef_;
            } else {
                result.valuesDef_ = valuesDefBuilder_.build();
            }
            if (nestedContextsBuilder_ == null) {
                // The builder's own `ArrayList` is wrapped as unmodifiable and shared with the
                // result. Clearing the bit forces any later edit to this builder to copy first, so
                // the built message's list never changes afterwards.
                if (((bitField0_ & 0x00000001) != 0)) {
                    nestedContexts_ = java.util.Collections.unmodifiableList(nestedContexts_);
                    bitField0_ = (bitField0_ & ~0x00000001);
                }
                result.nestedContexts_ = nestedContexts_;
            } else {
                result.nestedContexts_ = nestedContextsBuilder_.build();
            }
            // `onBuilt` tells the library that the builder's current state has been captured in a
            // result.
            onBuilt();
            return result;
        }

        @Override
        public Builder clone() {
            // This and the following overrides only narrow the return type to `Builder` and
            // delegate to the library base class.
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
            // A `CondContextDef` takes the typed merge below. Any other `Message` is merged
            // reflectively by its descriptor.
            if (other instanceof CondContextDef) {
                return mergeFrom((CondContextDef)other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        public Builder mergeFrom(CondContextDef other) {
            // Merging the default instance changes nothing, so an identity check returns early.
            if (other == CondContextDef.getDefaultInstance()) return this;
            // Follows proto3 merge rules: only a non-default value in `other` overwrites this
            // builder. For example, if the builder has branch 3 and `other` has branch 0, the
            // branch stays 3; an empty name in `other` cannot clear a set name.
            if (!other.getContextName().isEmpty()) {
                // Copies `other`'s raw representation directly, so no `String`/`ByteString`
                // conversion takes place during the merge.
                contextName_ = other.contextName_;
                onChanged();
            }
            if (!other.getPredName().isEmpty()) {
                predName_ = other.predName_;
                onChanged();
            }
            if (!other.getPivotName().isEmpty()) {
                pivotName_ = other.pivotName_;
                onChanged();
            }
            if (other.getBranch() != 0) {
                setBranch(other.getBranch());
            }
            // `values_def` is merged field by field through `mergeValuesDef`, not replaced
            // outright.
            if (other.hasValuesDef()) {
                mergeValuesDef(other.getValuesDef());
            }
            if (nestedContextsBuilder_ == null) {
                // Lists are appended, never replaced. When this builder's list is empty, it
                // borrows `other`'s immutable list without copying and clears the ownership bit,
                // so a later edit copies it first.
                if (!other.nestedContexts_.isEmpty()) {
                    if (nestedContexts_.isEmpty()) {
                        nestedContexts_ = other.nestedContexts_;
                        bitField0_ = (bitField0_ & ~0x00000001);
                    } else {
                        ensureNestedContextsIsMutable();
                        nestedContexts_.addAll(other.nestedContexts_);
                    }
                    onChanged();
                }
            } else {
                if (!other.nestedContexts_.isEmpty()) {
                    // An empty field builder is discarded in favour of sharing `other`'s list. A
                    // new field builder is created again only if the library flag forces one.
                    if (nestedContextsBuilder_.isEmpty()) {
                        nestedContextsBuilder_.dispose();
                        nestedContextsBuilder_ = null;
                        nestedContexts_ = other.nestedContexts_;
                        bitField0_ = (bitField0_ & ~0x00000001);
                        nestedContextsBuilder_ =
                                GeneratedMessageV3.alwaysUseFieldBuilders ?
                                        getNestedContextsFieldBuilder() : null;
                    } else {
                        nestedContextsBuilder_.addAllMessages(other.nestedContexts_);
                    }
                }
            }
            // Unknown fields from `other` are merged in as well.
            this.mergeUnknownFields(other.unknownFields);
            onChanged();
            return this;
        }

        @Override
        public final boolean isInitialized() {
            // The type has no required fields, so a builder is always ready to build.
            return true;
        }

        @Override
        public Builder mergeFrom(
                com.google.protobuf.CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            // Parses into a separate message and merges it in the `finally` block. Fields read
            // before a parse failure are therefore still merged into this builder before the
            // exception propagates.
            CondContextDef parsedMessage = null;
            try {
                parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                parsedMessage = (CondContextDef) e.getUnfinishedMessage();
                // `unwrapIOException` hands back the original `IOException` when the parser had
                // wrapped one, and otherwise rethrows the protobuf exception itself.
                throw e.unwrapIOException();
            } finally {
                if (parsedMessage != null) {
                    mergeFrom(parsedMessage);
                }
            }
            return this;
        }
        /**
         * Bit `0x1` is set only while `nestedContexts_` is a builder-owned `ArrayList` that may be
         * changed in place. When it is clear, the list is immutable or shared and must be copied
         * before any change.
         */
        private int bitField0_;

        /**
         * Holds a `String` or a `ByteString`, and the getters swap the representation as in the
         * message class.
         */
        private Object contextName_ = "";
        /**
         * <pre>
         * Name of the context.
         * </pre>
         *
         * <code>string context_name = 1;</code>
         */
        public String getContextName() {
            Object ref = contextName_;
            if (!(ref instanceof String)) {
                com.google.protobuf.ByteString bs =
                        (com.google.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                contextName_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }
        /**
         * <pre>
         * Name of the context.
         * </pre>
         *
         * <code>string context_name = 1;</code>
         */
        public com.google.protobuf.ByteString
        getContextNameBytes() {
            Object ref = contextName_;
            if (ref instanceof String) {
                com.google.protobuf.ByteString b =
                        com.google.protobuf.ByteString.copyFromUtf8(
                                (String) ref);
                contextName_ = b;
                return b;
            } else {
                return (com.google.protobuf.ByteString) ref;
            }
        }
        /**
         * <pre>
         * Name of the context.
         * </pre>
         *
         * <code>string context_name = 1;</code>
         */
        public Builder setContextName(
                String value) {
            // Null is rejected; `clearContextName` is the way to reset the field to empty.
            if (value == null) {
                throw new NullPointerException();
            }

            contextName_ = value;
            onChanged();
            return this;
        }
        /**
         * <pre>
         * Name of the context.
         * </pre>
         *
         * <code>string context_name = 1;</code>
         */
        public Builder clearContextName() {

            // Resets to the default instance's value, the empty string.
            contextName_ = getDefaultInstance().getContextName();
            onChanged();
            return this;
        }
        /**
         * <pre>
         * Name of the context.
         * </pre>
         *
         * <code>string context_name = 1;</code>
         */
        public Builder setContextNameBytes(
                com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Bytes that are not valid UTF-8 are rejected here with `IllegalArgumentException`, so
            // the field can never hold a string that fails to decode.
            checkByteStringIsUtf8(value);

            contextName_ = value;
            onChanged();
            return this;
        }

        /**
         * Holds a `String` or a `ByteString`, following the same rules as `contextName_` in this
         * builder.
         */
        private Object predName_ = "";
        /**
         * <pre>
         * Name of the pred tensor.
         * </pre>
         *
         * <code>string pred_name = 2;</code>
         */
        public String getPredName() {
            Object ref = predName_;
            if (!(ref instanceof String)) {
                com.google.protobuf.ByteString bs =
                        (com.google.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                predName_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }
        /**
         * <pre>
         * Name of the pred tensor.
         * </pre>
         *
         * <code>string pred_name = 2;</code>
         */
        public com.google.protobuf.ByteString
        getPredNameBytes() {
            Object ref = predName_;
            if (ref instanceof String) {
                com.google.protobuf.ByteString b =
                        com.google.protobuf.ByteString.copyFromUtf8(
                                (String) ref);
                predName_ = b;
                return b;
            } else {
                return (com.google.protobuf.ByteString) ref;
            }
        }
        /**
         * <pre>
         * Name of the pred tensor.
         * </pre>
         *
         * <code>string pred_name = 2;</code>
         */
        public Builder setPredName(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            predName_ = value;
            onChanged();
            return this;
        }
        /**
         * <pre>
         * Name of the pred tensor.
         * </pre>
         *
         * <code>string pred_name = 2;</code>
         */
        public Builder clearPredName() {

            predName_ = getDefaultInstance().getPredName();
            onChanged();
            return this;
        }
        /**
         * <pre>
         * Name of the pred tensor.
         * </pre>
         *
         * <code>string pred_name = 2;</code>
         */
        public Builder setPredNameBytes(
                com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Invalid UTF-8 is refused here, just as in `setContextNameBytes`.
            checkByteStringIsUtf8(value);

            predName_ = value;
            onChanged();
            return this;
        }

        /**
         * Holds a `String` or a `ByteString`, following the same rules as `contextName_` in this
         * builder.
         */
        private Object pivotName_ = "";
        /**
         * <pre>
         * Name of the pivot tensor.
         * </pre>
         *
         * <code>string pivot_name = 3;</code>
         */
        public String getPivotName() {
            Object ref = pivotName_;
            if (!(ref instanceof String)) {
                com.google.protobuf.ByteString bs =
                        (com.google.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                pivotName_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }
        /**
         * <pre>
         * Name of the pivot tensor.
         * </pre>
         *
         * <code>string pivot_name = 3;</code>
         */
        public com.google.protobuf.ByteString
        getPivotNameBytes() {
            Object ref = pivotName_;
            if (ref instanceof String) {
                com.google.protobuf.ByteString b =
                        com.google.protobuf.ByteString.copyFromUtf8(
                                (String) ref);
                pivotName_ = b;
                return b;
            } else {
                return (com.google.protobuf.ByteString) ref;
            }
        }
        /**
         * <pre>
         * Name of the pivot tensor.
         * </pre>
         *
         * <code>string pivot_name = 3;</code>
         */
        public Builder setPivotName(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            pivotName_ = value;
            onChanged();
            return this;
        }
        /**
         * <pre>
         * Name of the pivot tensor.
         * </pre>
         *
         * <code>string pivot_name = 3;</code>
         */
        public Builder clearPivotName() {

            pivotName_ = getDefaultInstance().getPivotName();
            onChanged();
            return this;
        }
        /**
         * <pre>
         * Name of the pivot tensor.
         * </pre>
         *
         * <code>string pivot_name = 3;</code>
         */
        public Builder setPivotNameBytes(
                com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Invalid UTF-8 is refused here, just as in `setContextNameBytes`.
            checkByteStringIsUtf8(value);

            pivotName_ = value;
            onChanged();
            return this;
        }

        private int branch_ ;
        /**
         * <pre>
         * Branch prediction.
         * </pre>
         *
         * <code>int32 branch = 4;</code>
         */
        public int getBranch() {
            return branch_;
        }
        /**
         * <pre>
         * Branch prediction.
         * </pre>
         *
         * <code>int32 branch = 4;</code>
         */
        public Builder setBranch(int value) {

            // Any int is accepted, including negatives. Setting 0 is the same as clearing, because
            // 0 is not serialized.
            branch_ = value;
            onChanged();
            return this;
        }
        /**
         * <pre>
         * Branch prediction.
         * </pre>
         *
         * <code>int32 branch = 4;</code>
         */
        public Builder clearBranch() {

            branch_ = 0;
            onChanged();
            return this;
        }

        private ValuesDef valuesDef_;
        /**
         * Once created, this field builder owns the value and `valuesDef_` is set to null. Every
         * accessor therefore checks the field builder first, and only one of the two is in use at
         * a time.
         */
        private SingleFieldBuilderV3<
                ValuesDef, ValuesDef.Builder, ValuesDefOrBuilder> valuesDefBuilder_;
        /**
         * <pre>
         * Values and external values in control flow context.
         * </pre>
         *
         * <code>.tensorflow.ValuesDef values_def = 5;</code>
         */
        public boolean hasValuesDef() {
            // The field counts as present while a field builder exists, even if nothing has been
            // set through it.
            return valuesDefBuilder_ != null || valuesDef_ != null;
        }
        /**
         * <pre>
         * Values and external values in control flow context.
         * </pre>
         *
         * <code>.tensorflow.ValuesDef values_def = 5;</code>
         */
        public ValuesDef getValuesDef() {
            if (valuesDefBuilder_ == null) {
                return valuesDef_ == null ? ValuesDef.getDefaultInstance() : valuesDef_;
            } else {
                // Returns a message built from the nested builder's current state.
                return valuesDefBuilder_.getMessage();
            }
        }
        /**
         * <pre>
         * Values and external values in control flow context.
         * </pre>
         *
         * <code>.tensorflow.ValuesDef values_def = 5;</code>
         */
        public Builder setValuesDef(ValuesDef value) {
            // The plain path rejects null here; the field-builder path leaves that check to
            // `SingleFieldBuilderV3.setMessage`.
            if (valuesDefBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                valuesDef_ = value;
                onChanged();
            } else {
                valuesDefBuilder_.setMessage(value);
            }

            return this;
        }
        /**
         * <pre>
         * Values and external values in control flow context.
         * </pre>
         *
         * <code>.tensorflow.ValuesDef values_def = 5;</code>
         */
        public Builder setValuesDef(
                ValuesDef.Builder builderForValue) {
            if (valuesDefBuilder_ == null) {
                // Stores a snapshot: later changes to `builderForValue` do not reach this field.
                valuesDef_ = builderForValue.build();
                onChanged();
            } else {
                valuesDefBuilder_.setMessage(builderForValue.build());
            }

            return this;
        }
        /**
         * <pre>
         * Values and external values in control flow context.
         * </pre>
         *
         * <code>.tensorflow.ValuesDef values_def = 5;</code>
         */
        public Builder mergeValuesDef(ValuesDef value) {
            // With an existing value, `value` is merged field by field into a copy of it. Fields
            // set only in the existing value survive, and fields set in `value` win. With no
            // existing value, `value` is adopted as is.
            if (valuesDefBuilder_ == null) {
                if (valuesDef_ != null) {
                    valuesDef_ =
                            ValuesDef.newBuilder(valuesDef_).mergeFrom(value).buildPartial();
                } else {
                    valuesDef_ = value;
                }
                onChanged();
            } else {
                valuesDefBuilder_.mergeFrom(value);
            }

            return this;
        }
        /**
         * <pre>
         * Values and external values in control flow context.
         * </pre>
         *
         * <code>.tensorflow.ValuesDef values_def = 5;</code>
         */
        public Builder clearValuesDef() {
            // In field-builder mode the field builder is dropped, so a later `getValuesDefBuilder`
            // starts again from the default instance.
            if (valuesDefBuilder_ == null) {
                valuesDef_ = null;
                onChanged();
            } else {
                valuesDef_ = null;
                valuesDefBuilder_ = null;
            }

            return this;
        }
        /**
         * <pre>
         * Values and external values in control flow context.
         * </pre>
         *
         * <code>.tensorflow.ValuesDef values_def = 5;</code>
         */
        public ValuesDef.Builder getValuesDefBuilder() {

            // Switches to field-builder mode. From here on `hasValuesDef` reports true even if the
            // returned builder is never touched.
            onChanged();
            return getValuesDefFieldBuilder().getBuilder();
        }
        /**
         * <pre>
         * Values and external values in control flow context.
         * </pre>
         *
         * <code>.tensorflow.ValuesDef values_def = 5;</code>
         */
        public ValuesDefOrBuilder getValuesDefOrBuilder() {
            if (valuesDefBuilder_ != null) {
                return valuesDefBuilder_.getMessageOrBuilder();
            } else {
                return valuesDef_ == null ?
                        ValuesDef.getDefaultInstance() : valuesDef_;
            }
        }
        /**
         * <pre>
         * Values and external values in control flow context.
         * </pre>
         *
         * <code>.tensorflow.ValuesDef values_def = 5;</code>
         */
        private SingleFieldBuilderV3<
                ValuesDef, ValuesDef.Builder, ValuesDefOrBuilder>
        getValuesDefFieldBuilder() {
            if (valuesDefBuilder_ == null) {
                // The field builder is seeded with the current value (or the default instance) and
                // this builder's parent hook, so edits made through it mark this builder as
                // changed. `valuesDef_` is then nulled, leaving the field builder as the sole
                // owner.
                valuesDefBuilder_ = new SingleFieldBuilderV3<
                        ValuesDef, ValuesDef.Builder, ValuesDefOrBuilder>(
                        getValuesDef(),
                        getParentForChildren(),
                        isClean());
                valuesDef_ = null;
            }
            return valuesDefBuilder_;
        }

        /**
         * Starts as the shared immutable empty list with bit `0x1` clear, so nothing is allocated
         * until the first edit.
         */
        private List<ControlFlowContextDef> nestedContexts_ =
                java.util.Collections.emptyList();
        private void ensureNestedContextsIsMutable() {
            if (!((bitField0_ & 0x00000001) != 0)) {
                // Copy-on-write: the first change copies the current list into a new `ArrayList`,
                // and later changes reuse that copy. For example, a list borrowed by `mergeFrom`
                // is copied here before an add.
                nestedContexts_ = new java.util.ArrayList<ControlFlowContextDef>(nestedContexts_);
                bitField0_ |= 0x00000001;
            }
        }

        /**
         * Once created, `nestedContexts_` becomes null and every list operation goes through this
         * field builder.
         */
        private RepeatedFieldBuilderV3<
                ControlFlowContextDef, ControlFlowContextDef.Builder, ControlFlowContextDefOrBuilder> nestedContextsBuilder_;

        /**
         * <pre>
         * Contexts nested inside this context (e.g. nested whiles).
         * </pre>
         *
         * <code>repeated .tensorflow.ControlFlowContextDef nested_contexts = 6;</code>
         */
        public List<ControlFlowContextDef> getNestedContextsList() {
            if (nestedContextsBuilder_ == null) {
                // A read-only view is returned, so callers cannot change the list without going
                // through the copy-on-write check.
                return java.util.Collections.unmodifiableList(nestedContexts_);
            } else {
                return nestedContextsBuilder_.getMessageList();
            }
        }
        /**
         * <pre>
         * Contexts nested inside this context (e.g. nested whiles).
         * </pre>
         *
         * <code>repeated .tensorflow.ControlFlowContextDef nested_contexts = 6;</code>
         */
        public int getNestedContextsCount() {
            if (nestedContextsBuilder_ == null) {
                return nestedContexts_.size();
            } else {
                return nestedContextsBuilder_.getCount();
            }
        }
        /**
         * <pre>
         * Contexts nested inside this context (e.g. nested whiles).
         * </pre>
         *
         * <code>repeated .tensorflow.ControlFlowContextDef nested_contexts = 6;</code>
         */
        public ControlFlowContextDef getNestedContexts(int index) {
            if (nestedContextsBuilder_ == null) {
                return nestedContexts_.get(index);
            } else {
                return nestedContextsBuilder_.getMessage(index);
            }
        }
        /**
         * <pre>
         * Contexts nested inside this context (e.g. nested whiles).
         * </pre>
         *
         * <code>repeated .tensorflow.ControlFlowContextDef nested_contexts = 6;</code>
         */
        public Builder setNestedContexts(
                int index, ControlFlowContextDef value) {
            if (nestedContextsBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureNestedContextsIsMutable();
                // Throws `IndexOutOfBoundsException` unless `0 <= index < size`; `set` cannot grow
                // the list.
                nestedContexts_.set(index, value);
                onChanged();
            } else {
                nestedContextsBuilder_.setMessage(index, value);
            }
            return this;
        }
        /**
         * <pre>
         * Contexts nested inside this context (e.g. nested whiles).
         * </pre>
         *
         * <code>repeated .tensorflow.ControlFlowContextDef nested_contexts = 6;</code>
         */
        public Builder setNestedContexts(
                int index, ControlFlowContextDef.Builder builderForValue) {
            if (nestedContextsBuilder_ == null) {
                ensureNestedContextsIsMutable();
                // Stores a built snapshot of `builderForValue`; later changes to it do not reach
                // the list.
                nestedContexts_.set(index, builderForValue.build());
                onChanged();
            } else {
                nestedContextsBuilder_.setMessage(index, builderForValue.build());
            }
            return this;
        }
        /**
         * <pre>
         * Contexts nested inside this context (e.g. nested whiles).
         * </pre>
         *
         * <code>repeated .tensorflow.ControlFlowContextDef nested_contexts = 6;</code>
         */
        public Builder addNestedContexts(ControlFlowContextDef value) {
            if (nestedContextsBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureNestedContextsIsMutable();
                nestedContexts_.add(value);
                onChanged();
            } else {
                nestedContextsBuilder_.addMessage(value);
            }
            return this;
        }
        /**
         * <pre>
         * Contexts nested inside this context (e.g. nested whiles).
         * </pre>
         *
         * <code>repeated .tensorflow.ControlFlowContextDef nested_contexts = 6;</code>
         */
        public Builder addNestedContexts(
                int index, ControlFlowContextDef value) {
            if (nestedContextsBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureNestedContextsIsMutable();
                // Accepts `index == size`, which appends; later elements shift up by one.
                nestedContexts_.add(index, value);
                onChanged();
            } else {
                nestedContextsBuilder_.addMessage(index, value);
            }
            return this;
        }
        /**
         * <pre>
         * Contexts nested inside this context (e.g. nested whiles).
         * </pre>
         *
         * <code>repeated .tensorflow.ControlFlowContextDef nested_contexts = 6;</code>
         */
        public Builder addNestedContexts(
                ControlFlowContextDef.Builder builderForValue) {
            if (nestedContextsBuilder_ == null) {
                ensureNestedContextsIsMutable();
                nestedContexts_.add(builderForValue.build());
                onChanged();
            } else {
                nestedContextsBuilder_.addMessage(builderForValue.build());
            }
            return this;
        }
        /**
         * <pre>
         * Contexts nested inside this context (e.g. nested whiles).
         * </pre>
         *
         * <code>repeated .tensorflow.ControlFlowContextDef nested_contexts = 6;</code>
         */
        public Builder addNestedContexts(
                int index, ControlFlowContextDef.Builder builderForValue) {
            if (nestedContextsBuilder_ == null) {
                ensureNestedContextsIsMutable();
                nestedContexts_.add(index, builderForValue.build());
                onChanged();
            } else {
                nestedContextsBuilder_.addMessage(index, builderForValue.build());
            }
            return this;
        }
        /**
         * <pre>
         * Contexts nested inside this context (e.g. nested whiles).
         * </pre>
         *
         * <code>repeated .tensorflow.ControlFlowContextDef nested_contexts = 6;</code>
         */
        public Builder addAllNestedContexts(
                Iterable<? extends ControlFlowContextDef> values) {
            if (nestedContextsBuilder_ == null) {
                ensureNestedContextsIsMutable();
                // Appends every element of `values` in iteration order to the list, which
                // `ensureNestedContextsIsMutable` has already made a builder-owned copy.
                AbstractMessageLite.Builder.addAll(
                        values, nestedContexts_);
                onChanged();
            } else {
                nestedContextsBuilder_.addAllMessages(values);
            }
            return this;
        }
        /**
         * <pre>
         * Contexts nested inside this context (e.g. nested whiles).
         * </pre>
         *
         * <code>repeated .tensorflow.ControlFlowContextDef nested_contexts = 6;</code>
         */
        public Builder clearNestedContexts() {
            if (nestedContextsBuilder_ == null) {
                // Returns to the shared empty list and clears the ownership bit instead of
                // emptying a copy.
                nestedContexts_ = java.util.Collections.emptyList();
                bitField0_ = (bitField0_ & ~0x00000001);
                onChanged();
            } else {
                nestedContextsBuilder_.clear();
            }
            return this;
        }
        /**
         * <pre>
         * Contexts nested inside this context (e.g. nested whiles).
         * </pre>
         *
         * <code>repeated .tensorflow.ControlFlowContextDef nested_contexts = 6;</code>
         */
        public Builder removeNestedContexts(int index) {
            if (nestedContextsBuilder_ == null) {
                ensureNestedContextsIsMutable();
                // Later elements shift down by one; an out-of-range index throws
                // `IndexOutOfBoundsException`.
                nestedContexts_.remove(index);
                onChanged();
            } else {
                nestedContextsBuilder_.remove(index);
            }
            return this;
        }
        /**
         * <pre>
         * Contexts nested inside this context (e.g. nested whiles).
         * </pre>
         *
         * <code>repeated .tensorflow.ControlFlowContextDef nested_contexts = 6;</code>
         */
        public ControlFlowContextDef.Builder getNestedContextsBuilder(
                int index) {
            // Forces field-builder mode. Edits made through the returned builder show up in this
            // builder's list.
            return getNestedContextsFieldBuilder().getBuilder(index);
        }
        /**
         * <pre>
         * Contexts nested inside this context (e.g. nested whiles).
         * </pre>
         *
         * <code>repeated .tensorflow.ControlFlowContextDef nested_contexts = 6;</code>
         */
        public ControlFlowContextDefOrBuilder getNestedContextsOrBuilder(
                int index) {
            if (nestedContextsBuilder_ == null) {
                return nestedContexts_.get(index);  } else {
                return nestedContextsBuilder_.getMessageOrBuilder(index);
            }
        }
        /**
         * <pre>
         * Contexts nested inside this context (e.g. nested whiles).
         * </pre>
         *
         * <code>repeated .tensorflow.ControlFlowContextDef nested_contexts = 6;</code>
         */
        public List<? extends ControlFlowContextDefOrBuilder>
        getNestedContextsOrBuilderList() {
            if (nestedContextsBuilder_ != null) {
                return nestedContextsBuilder_.getMessageOrBuilderList();
            } else {
                return java.util.Collections.unmodifiableList(nestedContexts_);
            }
        }
        /**
         * <pre>
         * Contexts nested inside this context (e.g. nested whiles).
         * </pre>
         *
         * <code>repeated .tensorflow.ControlFlowContextDef nested_contexts = 6;</code>
         */
        public ControlFlowContextDef.Builder addNestedContextsBuilder() {
            // Appends an element that starts as the default instance and returns its builder, so
            // the element can be filled in place.
            return getNestedContextsFieldBuilder().addBuilder(
                    ControlFlowContextDef.getDefaultInstance());
        }
        /**
         * <pre>
         * Contexts nested inside this context (e.g. nested whiles).
         * </pre>
         *
         * <code>repeated .tensorflow.ControlFlowContextDef nested_contexts = 6;</code>
         */
        public ControlFlowContextDef.Builder addNestedContextsBuilder(
                int index) {
            // Inserts the new default element at `index`, shifting later elements up, and returns
            // its builder.
            return getNestedContextsFieldBuilder().addBuilder(
                    index, ControlFlowContextDef.getDefaultInstance());
        }
        /**
         * <pre>
         * Contexts nested inside this context (e.g. nested whiles).
         * </pre>
         *
         * <code>repeated .tensorflow.ControlFlowContextDef nested_contexts = 6;</code>
         */
        public List<ControlFlowContextDef.Builder>
        getNestedContextsBuilderList() {
            // Returns builders for every element, converting the whole list to field-builder mode.
            return getNestedContextsFieldBuilder().getBuilderList();
        }
        private RepeatedFieldBuilderV3<
                ControlFlowContextDef, ControlFlowContextDef.Builder, ControlFlowContextDefOrBuilder>
        getNestedContextsFieldBuilder() {
            if (nestedContextsBuilder_ == null) {
                // The field builder receives the current list together with the ownership bit,
                // which tells it whether it may change that list directly or must copy it first.
                // `nestedContexts_` is then nulled so the field builder is the only owner.
                nestedContextsBuilder_ = new RepeatedFieldBuilderV3<
                        ControlFlowContextDef, ControlFlowContextDef.Builder, ControlFlowContextDefOrBuilder>(
                        nestedContexts_,
                        ((bitField0_ & 0x00000001) != 0),
                        getParentForChildren(),
                        isClean());
                nestedContexts_ = null;
            }
            return nestedContextsBuilder_;
        }
        @Override
        public final Builder setUnknownFields(
                final UnknownFieldSet unknownFields) {
            // Delegates to the base class; it is declared `final` so the unknown-field handling
            // cannot be changed by overriding.
            return super.setUnknownFields(unknownFields);
        }

        @Override
        public final Builder mergeUnknownFields(
                final UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
        }

    }

    /**
     * The shared all-defaults message. It backs `getDefaultInstance`, `newBuilder` and the
     * identity check in `Builder.mergeFrom`.
     */
    private static final CondContextDef DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new CondContextDef();
    }

    public static CondContextDef getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Each call builds a new message through the stream constructor. As the name says, no
     * initialization check follows the parse.
     */
    private static final Parser<CondContextDef>
            PARSER = new AbstractParser<CondContextDef>() {
        @Override
        public CondContextDef parsePartialFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return new CondContextDef(input, extensionRegistry);
        }
    };

    public static Parser<CondContextDef> parser() {
        // Exposes the same parser that every static `parseFrom` method uses.
        return PARSER;
    }

    @Override
    public Parser<CondContextDef> getParserForType() {
        return PARSER;
    }

    @Override
    public CondContextDef getDefaultInstanceForType() {
        // Returns the same shared instance as `getDefaultInstance`.
        return DEFAULT_INSTANCE;
    }

}
