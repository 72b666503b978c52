/*
 * Holds one server's setup as an immutable protocol buffer message with seven fields: three nested
 * messages (cluster, default session config, cluster device filters), two strings (job name,
 * protocol) and two int32 values (task index, port). Bytes move in three ways: through the static
 * PARSER into the private stream constructor, out through writeTo, whose size is cached by
 * getSerializedSize, and between messages through the nested Builder, whose buildPartial copies
 * its fields into a fresh instance. String fields are kept as either String or ByteString and
 * converted lazily on first access. equals, hashCode and serialization all treat an unset message
 * field as different from one set to its default value.
 */
package org.tensorflow.proto.distruntime;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

import org.tensorflow.proto.framework.ConfigProto;
import org.tensorflow.proto.framework.ConfigProtoOrBuilder;

/**
 * Protobuf type {@code tensorflow.ServerDef}
 */
public final  class ServerDef extends
        GeneratedMessageV3 implements
        ServerDefOrBuilder {
private static final long serialVersionUID = 0L;
    // Use ServerDef.newBuilder() to construct.
    private ServerDef(GeneratedMessageV3.Builder<?> builder) {
        // Used only by Builder.buildPartial, which fills in every field of the new instance right
        // after this call, so the fields start empty here.
        super(builder);
    }
    /**
     * Sets both string fields to the empty string so that getJobName and getProtocol return ""
     * rather than null for an unset field. DEFAULT_INSTANCE and the parsing constructor both start
     * from this state.
     */
    private ServerDef() {
        jobName_ = "";
        protocol_ = "";
    }

    @Override
    @SuppressWarnings({"unused"})
    protected Object newInstance(
            UnusedPrivateParameter unused) {
        // Called by the protobuf runtime when it needs a new empty message of this type, for
        // example during reflective parsing.
        return new ServerDef();
    }

    @Override
    public final UnknownFieldSet
    getUnknownFields() {
        // Returns the fields whose tags the parsing constructor did not recognise, kept so that
        // re-serializing the message writes them back unchanged.
        return this.unknownFields;
    }
    /**
     * Reads a full message from the stream, one tag at a time, until the end of input or an
     * end-group tag. Each tag is the field number shifted left by three bits, OR'd with the wire
     * type. For example, field 1 with wire type 2 (length-delimited) is (1 << 3) | 2 = 10.
     */
    private ServerDef(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        // Runs the no-argument constructor first so both string fields are "" even when the input
        // never sets them.
        this();
        // A null registry is rejected at once, before any bytes are consumed.
        if (extensionRegistry == null) {
            throw new NullPointerException();
        }
        // Tags this switch does not handle are added to this set, which is installed on the
        // message in the finally block.
        UnknownFieldSet.Builder unknownFields =
                UnknownFieldSet.newBuilder();
        try {
            boolean done = false;
            while (!done) {
                // readTag returns 0 at the end of the input, which the case below treats as normal
                // termination.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    // Tag 10 is field 1 (cluster) as a length-delimited embedded message.
                    case 10: {
                        ClusterDef.Builder subBuilder = null;
                        // If cluster has already appeared earlier in the same input, the new
                        // occurrence is merged into the earlier one instead of replacing it, as
                        // the protobuf wire format requires for embedded messages.
                        if (cluster_ != null) {
                            subBuilder = cluster_.toBuilder();
                        }
                        cluster_ = input.readMessage(ClusterDef.parser(), extensionRegistry);
                        if (subBuilder != null) {
                            subBuilder.mergeFrom(cluster_);
                            // buildPartial skips the initialization check, so a merged value is
                            // stored even when it is incomplete.
                            cluster_ = subBuilder.buildPartial();
                        }

                        break;
                    }
                    // Tag 18 is field 2 (job_name), length-delimited, which is (2 << 3) | 2.
                    case 18: {
                        // Throws InvalidProtocolBufferException when the bytes are not valid
                        // UTF-8, so a bad job name ends the whole parse.
                        String s = input.readStringRequireUtf8();

                        // Scalar and string fields follow last-one-wins: a later occurrence of tag
                        // 18 simply overwrites this value.
                        jobName_ = s;
                        break;
                    }
                    // Tag 24 is field 3 (task_index) with wire type 0 (varint): (3 << 3) | 0 = 24.
                    case 24: {

                        taskIndex_ = input.readInt32();
                        break;
                    }
                    // Tag 34 is field 4 (default_session_config), length-delimited; repeated
                    // occurrences merge as described for cluster.
                    case 34: {
                        ConfigProto.Builder subBuilder = null;
                        if (defaultSessionConfig_ != null) {
                            subBuilder = defaultSessionConfig_.toBuilder();
                        }
                        defaultSessionConfig_ = input.readMessage(ConfigProto.parser(), extensionRegistry);
                        if (subBuilder != null) {
                            subBuilder.mergeFrom(defaultSessionConfig_);
                            defaultSessionConfig_ = subBuilder.buildPartial();
                        }

                        break;
                    }
                    // Tag 42 is field 5 (protocol): (5 << 3) | 2 = 42. The same UTF-8 check
                    // applies here as for job_name.
                    case 42: {
                        String s = input.readStringRequireUtf8();

                        protocol_ = s;
                        break;
                    }
                    // Tag 48 is field 6 (port) as a varint: (6 << 3) | 0 = 48.
                    case 48: {

                        port_ = input.readInt32();
                        break;
                    }
                    // Tag 58 is field 7 (cluster_device_filters): (7 << 3) | 2 = 58. Repeated
                    // occurrences merge into the earlier value.
                    case 58: {
                        ClusterDeviceFilters.Builder subBuilder = null;
                        if (clusterDeviceFilters_ != null) {
                            subBuilder = clusterDeviceFilters_.toBuilder();
                        }
                        clusterDeviceFilters_ = input.readMessage(ClusterDeviceFilters.parser(), extensionRegistry);
                        if (subBuilder != null) {
                            subBuilder.mergeFrom(clusterDeviceFilters_);
                            clusterDeviceFilters_ = subBuilder.buildPartial();
                        }

                        break;
                    }
                    // Any other tag, including a known field number sent with an unexpected wire
                    // type, goes to parseUnknownField, which stores it in unknownFields.
                    default: {
                        if (!parseUnknownField(
                                input, unknownFields, extensionRegistry, tag)) {
                            // parseUnknownField returns false when it reads an end-group tag,
                            // which ends this message's loop the same way tag 0 does.
                            done = true;
                        }
                        break;
                    }
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // Attaches the partly built message to the exception so that callers such as
            // Builder.mergeFrom(CodedInputStream, ...) can recover the fields read before the
            // failure.
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            // Any other I/O error is wrapped so that this constructor only throws
            // InvalidProtocolBufferException, still carrying the partial message.
            throw new InvalidProtocolBufferException(e)
                    .setUnfinishedMessage(this);
        } finally {
            // Runs on success and on failure alike, so even a partial message handed out through
            // the exception has a usable unknown-field set.
            this.unknownFields = unknownFields.build();
            makeExtensionsImmutable();
        }
    }
    /**
     * Schema descriptor shared by this message and its Builder. Reflection-based APIs such as
     * setField and the field accessor table rely on it.
     */
    public static final Descriptors.Descriptor
    getDescriptor() {
        return ServerProtos.internal_static_tensorflow_ServerDef_descriptor;
    }

    /**
     * Binds the descriptor's fields to this class's accessors, for reflective get and set by field
     * descriptor.
     */
    @Override
    protected FieldAccessorTable
    internalGetFieldAccessorTable() {
        return ServerProtos.internal_static_tensorflow_ServerDef_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        ServerDef.class, ServerDef.Builder.class);
    }

    /**
     * Wire field number for cluster. hashCode also mixes it in so that equal values in different
     * fields hash differently.
     */
    public static final int CLUSTER_FIELD_NUMBER = 1;
    /**
     * Null means the field is absent. hasCluster reports presence by testing for null, and writeTo
     * skips the field when it is null.
     */
    private ClusterDef cluster_;
    /**
     * <pre>
     * The cluster which describes all tasks in the system, including
     * this task itself.
     * </pre>
     *
     * <code>.tensorflow.ClusterDef cluster = 1;</code>
     */
    public boolean hasCluster() {
        // Presence is tracked separately from the value: a cluster set to an empty ClusterDef
        // still reports true here.
        return cluster_ != null;
    }
    /**
     * <pre>
     * The cluster which describes all tasks in the system, including
     * this task itself.
     * </pre>
     *
     * <code>.tensorflow.ClusterDef cluster = 1;</code>
     */
    public ClusterDef getCluster() {
        // Never returns null. When the field is absent it returns the shared empty ClusterDef, so
        // callers must use hasCluster to tell absence from an empty value.
        return cluster_ == null ? ClusterDef.getDefaultInstance() : cluster_;
    }
    /**
     * <pre>
     * The cluster which describes all tasks in the system, including
     * this task itself.
     * </pre>
     *
     * <code>.tensorflow.ClusterDef cluster = 1;</code>
     */
    public ClusterDefOrBuilder getClusterOrBuilder() {
        // An immutable message is its own read view, so this returns the same object as
        // getCluster.
        return getCluster();
    }

    /**
     * Wire field number for job_name. hashCode also mixes it in.
     */
    public static final int JOB_NAME_FIELD_NUMBER = 2;
    /**
     * Holds either a String or a UTF-8 ByteString. Each getter converts to the form it needs and
     * stores that form back, so repeated calls in the same form do no further work. It is volatile
     * so that a conversion done by one thread is visible to others.
     */
    private volatile Object jobName_;
    /**
     * <pre>
     * The name of the job to be fulfilled by this
     * server.
     * </pre>
     *
     * <code>string job_name = 2;</code>
     */
    public String getJobName() {
        // Parsing stores a String, so this branch usually returns at once. The ByteString path
        // covers values that getJobNameBytes has already converted.
        Object ref = jobName_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            // Caches the decoded string so later calls skip toStringUtf8. The bytes and the string
            // hold the same text, so swapping forms does not change the observable value.
            jobName_ = s;
            return s;
        }
    }
    /**
     * <pre>
     * The name of the job to be fulfilled by this
     * server.
     * </pre>
     *
     * <code>string job_name = 2;</code>
     */
    public ByteString
    getJobNameBytes() {
        // Used by writeTo and getSerializedSize. After the first call the field holds the
        // ByteString, so serialization does not re-encode the string each time.
        Object ref = jobName_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            jobName_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public static final int TASK_INDEX_FIELD_NUMBER = 3;
    /**
     * A proto3 int32 field: 0 means unset, and writeTo omits it.
     */
    private int taskIndex_;
    /**
     * <pre>
     * The task index for this server in the named job.
     * </pre>
     *
     * <code>int32 task_index = 3;</code>
     */
    public int getTaskIndex() {
        return taskIndex_;
    }

    public static final int DEFAULT_SESSION_CONFIG_FIELD_NUMBER = 4;
    /**
     * Null means absent. hasDefaultSessionConfig and writeTo both test this field.
     */
    private ConfigProto defaultSessionConfig_;
    /**
     * <pre>
     * Configure the session for each dispatch.
     * </pre>
     *
     * <code>.tensorflow.ConfigProto default_session_config = 4;</code>
     */
    public boolean hasDefaultSessionConfig() {
        return defaultSessionConfig_ != null;
    }
    /**
     * <pre>
     * Configure the session for each dispatch.
     * </pre>
     *
     * <code>.tensorflow.ConfigProto default_session_config = 4;</code>
     */
    public ConfigProto getDefaultSessionConfig() {
        // Returns the empty ConfigProto when the field is absent, never null.
        return defaultSessionConfig_ == null ? ConfigProto.getDefaultInstance() : defaultSessionConfig_;
    }
    /**
     * <pre>
     * Configure the session for each dispatch.
     * </pre>
     *
     * <code>.tensorflow.ConfigProto default_session_config = 4;</code>
     */
    public ConfigProtoOrBuilder getDefaultSessionConfigOrBuilder() {
        return getDefaultSessionConfig();
    }

    public static final int PROTOCOL_FIELD_NUMBER = 5;
    /**
     * Same dual String/ByteString storage and lazy conversion as jobName_.
     */
    private volatile Object protocol_;
    /**
     * <pre>
     * The protocol to be used by this server.
     * </pre>
     *
     * <code>string protocol = 5;</code>
     */
    public String getProtocol() {
        Object ref = protocol_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            // Reached only after getProtocolBytes has replaced the String with its encoded bytes.
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            protocol_ = s;
            return s;
        }
    }
    /**
     * <pre>
     * The protocol to be used by this server.
     * </pre>
     *
     * <code>string protocol = 5;</code>
     */
    public ByteString
    getProtocolBytes() {
        Object ref = protocol_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            // Caches the encoded bytes for later serialization calls.
            protocol_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public static final int PORT_FIELD_NUMBER = 6;
    /**
     * Stored as a plain int32 with no range check; 0 is treated as unset on the wire.
     */
    private int port_;
    /**
     * <pre>
     * The server port.
     * </pre>
     *
     * <code>int32 port = 6;</code>
     */
    public int getPort() {
        return port_;
    }

    public static final int CLUSTER_DEVICE_FILTERS_FIELD_NUMBER = 7;
    /**
     * Null means absent, tested by hasClusterDeviceFilters, writeTo and getSerializedSize.
     */
    private ClusterDeviceFilters clusterDeviceFilters_;
    /**
     * <pre>
     * Device filters for remote tasks in the cluster.
     * </pre>
     *
     * <code>.tensorflow.ClusterDeviceFilters cluster_device_filters = 7;</code>
     */
    public boolean hasClusterDeviceFilters() {
        return clusterDeviceFilters_ != null;
    }
    /**
     * <pre>
     * Device filters for remote tasks in the cluster.
     * </pre>
     *
     * <code>.tensorflow.ClusterDeviceFilters cluster_device_filters = 7;</code>
     */
    public ClusterDeviceFilters getClusterDeviceFilters() {
        return clusterDeviceFilters_ == null ? ClusterDeviceFilters.getDefaultInstance() : clusterDeviceFilters_;
    }
    /**
     * <pre>
     * Device filters for remote tasks in the cluster.
     * </pre>
     *
     * <code>.tensorflow.ClusterDeviceFilters cluster_device_filters = 7;</code>
     */
    public ClusterDeviceFiltersOrBuilder getClusterDeviceFiltersOrBuilder() {
        return getClusterDeviceFilters();
    }

    /**
     * Three-state cache: -1 not yet computed, 1 initialized, 0 not initialized. No code in this
     * class stores 0, and the message has no required fields, so isInitialized returns true.
     */
    private byte memoizedIsInitialized = -1;
    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        // Caches the result so later calls return from the first check.
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Fields are written in ascending field-number order. A message field is written only when
        // non-null, a string only when non-empty, and an int only when non-zero, so default values
        // take no bytes.
        if (cluster_ != null) {
            output.writeMessage(1, getCluster());
        }
        // Calling getJobNameBytes here leaves jobName_ holding the ByteString, so writeString
        // writes the stored bytes without encoding again.
        if (!getJobNameBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 2, jobName_);
        }
        // A task index of 0 is not written, so a reader cannot tell an explicit 0 from an absent
        // field.
        if (taskIndex_ != 0) {
            output.writeInt32(3, taskIndex_);
        }
        if (defaultSessionConfig_ != null) {
            output.writeMessage(4, getDefaultSessionConfig());
        }
        // Same conversion effect as for job name: protocol_ holds bytes after this check.
        if (!getProtocolBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 5, protocol_);
        }
        if (port_ != 0) {
            output.writeInt32(6, port_);
        }
        if (clusterDeviceFilters_ != null) {
            output.writeMessage(7, getClusterDeviceFilters());
        }
        // Unknown fields come last so that a message parsed and written again keeps fields this
        // class does not recognise.
        unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // memoizedSize is -1 until first computed. The fields do not change after construction, so
        // the cached value stays correct for the life of the instance.
        int size = memoizedSize;
        if (size != -1) return size;

        size = 0;
        // Each term is tag size plus payload size, following the same skip rules as writeTo so
        // that the computed size matches the bytes written.
        if (cluster_ != null) {
            size += CodedOutputStream
                    .computeMessageSize(1, getCluster());
        }
        if (!getJobNameBytes().isEmpty()) {
            size += GeneratedMessageV3.computeStringSize(2, jobName_);
        }
        // Example: task index 5 takes 1 tag byte plus 1 varint byte, 2 in all. A negative int32 is
        // sign-extended to a 10-byte varint, so it takes 11 bytes.
        if (taskIndex_ != 0) {
            size += CodedOutputStream
                    .computeInt32Size(3, taskIndex_);
        }
        if (defaultSessionConfig_ != null) {
            size += CodedOutputStream
                    .computeMessageSize(4, getDefaultSessionConfig());
        }
        if (!getProtocolBytes().isEmpty()) {
            size += GeneratedMessageV3.computeStringSize(5, protocol_);
        }
        // Example: port 2222 needs two varint bytes because it is at least 128 and below 16384, so
        // this adds 3 with the tag byte.
        if (port_ != 0) {
            size += CodedOutputStream
                    .computeInt32Size(6, port_);
        }
        if (clusterDeviceFilters_ != null) {
            size += CodedOutputStream
                    .computeMessageSize(7, getClusterDeviceFilters());
        }
        // Unknown fields count toward the size because writeTo writes them too.
        size += unknownFields.getSerializedSize();
        memoizedSize = size;
        return size;
    }

    @Override
    public boolean equals(final Object obj) {
        // Identity check first, which skips all the field comparisons.
        if (obj == this) {
            return true;
        }
        // A non-ServerDef argument is passed to the superclass comparison rather than returning
        // false, so a message of another class but the same descriptor can still be compared
        // there.
        if (!(obj instanceof ServerDef)) {
            return super.equals(obj);
        }
        ServerDef other = (ServerDef) obj;

        // Presence is compared before value, so an absent cluster and a present but empty cluster
        // are unequal even though both getters return equal empty messages.
        if (hasCluster() != other.hasCluster()) return false;
        if (hasCluster()) {
            if (!getCluster()
                    .equals(other.getCluster())) return false;
        }
        // Strings are compared as decoded text through getJobName, so one side holding a String
        // and the other a ByteString still compare equal.
        if (!getJobName()
                .equals(other.getJobName())) return false;
        // Scalars are compared directly; unlike message fields they have no separate presence, so
        // 0 and unset are equal.
        if (getTaskIndex()
                != other.getTaskIndex()) return false;
        if (hasDefaultSessionConfig() != other.hasDefaultSessionConfig()) return false;
        if (hasDefaultSessionConfig()) {
            if (!getDefaultSessionConfig()
                    .equals(other.getDefaultSessionConfig())) return false;
        }
        if (!getProtocol()
                .equals(other.getProtocol())) return false;
        if (getPort()
                != other.getPort()) return false;
        if (hasClusterDeviceFilters() != other.hasClusterDeviceFilters()) return false;
        if (hasClusterDeviceFilters()) {
            if (!getClusterDeviceFilters()
                    .equals(other.getClusterDeviceFilters())) return false;
        }
        // Unknown fields take part in equality, so two messages that differ only in unrecognised
        // data are unequal.
        if (!unknownFields.equals(other.unknownFields)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // 0 marks the hash as not yet computed. The fields do not change, so a cached value stays
        // valid.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        // Starts at 41, mixes in the descriptor with factor 19, then each field with 37 times the
        // running hash plus the field number and 53 times that plus the value's hash. Overflow
        // wraps silently in int arithmetic, which is harmless for hashing.
        int hash = 41;
        hash = (19 * hash) + getDescriptor().hashCode();
        // Message fields count only when present, matching equals, so equal messages produce equal
        // hashes.
        if (hasCluster()) {
            hash = (37 * hash) + CLUSTER_FIELD_NUMBER;
            hash = (53 * hash) + getCluster().hashCode();
        }
        // String and scalar fields are always mixed in, even at their defaults, as equals compares
        // them unconditionally.
        hash = (37 * hash) + JOB_NAME_FIELD_NUMBER;
        hash = (53 * hash) + getJobName().hashCode();
        hash = (37 * hash) + TASK_INDEX_FIELD_NUMBER;
        hash = (53 * hash) + getTaskIndex();
        if (hasDefaultSessionConfig()) {
            hash = (37 * hash) + DEFAULT_SESSION_CONFIG_FIELD_NUMBER;
            hash = (53 * hash) + getDefaultSessionConfig().hashCode();
        }
        hash = (37 * hash) + PROTOCOL_FIELD_NUMBER;
        hash = (53 * hash) + getProtocol().hashCode();
        hash = (37 * hash) + PORT_FIELD_NUMBER;
        hash = (53 * hash) + getPort();
        if (hasClusterDeviceFilters()) {
            hash = (37 * hash) + CLUSTER_DEVICE_FILTERS_FIELD_NUMBER;
            hash = (53 * hash) + getClusterDeviceFilters().hashCode();
        }
        // Unknown fields go in last with factor 29, matching their role in equals.
        hash = (29 * hash) + unknownFields.hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    /**
     * Each parseFrom overload hands off to the shared PARSER, which runs the stream constructor
     * and rejects the result if it is not initialized.
     */
    public static ServerDef parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        // A malformed buffer throws InvalidProtocolBufferException rather than returning a partial
        // message.
        return PARSER.parseFrom(data);
    }
    public static ServerDef parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }
    public static ServerDef parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }
    public static ServerDef parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }
    public static ServerDef parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }
    public static ServerDef parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }
    /**
     * Stream overloads throw plain IOException for read errors, while byte-array and ByteString
     * overloads only throw InvalidProtocolBufferException.
     */
    public static ServerDef parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }
    public static ServerDef parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix and then exactly that many bytes, which allows several messages
     * to be read one after another from the same stream.
     */
    public static ServerDef parseDelimitedFrom(InputStream input)
            throws IOException {
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input);
    }
    public static ServerDef parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }
    /**
     * Reads from a stream the caller has already positioned, without a length prefix, until the
     * end of input or an end-group tag.
     */
    public static ServerDef parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }
    public static ServerDef parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public Builder newBuilderForType() { return newBuilder(); }
    /**
     * Starts from the default instance, which toBuilder turns into a fresh empty Builder.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(ServerDef prototype) {
        // Copies every non-default field of the prototype into a new Builder, following the merge
        // rules of Builder.mergeFrom(ServerDef).
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
    @Override
    public Builder toBuilder() {
        // The default instance has nothing to copy, so it skips the merge. Any other instance is
        // merged into a new Builder field by field.
        return this == DEFAULT_INSTANCE
                ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    protected Builder newBuilderForType(
            BuilderParent parent) {
        // Creates a Builder tied to a parent builder, so that edits here notify the parent through
        // onChanged.
        Builder builder = new Builder(parent);
        return builder;
    }
    /**
     * <pre>
     * Defines the configuration of a single TensorFlow server.
     * </pre>
     *
     * Protobuf type {@code tensorflow.ServerDef}
     */
    public static final class Builder extends
            GeneratedMessageV3.Builder<Builder> implements
            ServerDefOrBuilder {
        /**
         * Same descriptor as the message's own getDescriptor. The Builder mirrors the message's
         * fields, but it keeps each message field either as a plain value or inside a
         * SingleFieldBuilderV3.
         */
        public static final Descriptors.Descriptor
        getDescriptor() {
            return ServerProtos.internal_static_tensorflow_ServerDef_descriptor;
        }

        @Override
        protected FieldAccessorTable
        internalGetFieldAccessorTable() {
            return ServerProtos.internal_static_tensorflow_ServerDef_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            ServerDef.class, ServerDef.Builder.class);
        }

        // Construct using org.tensorflow.proto.distruntime.ServerDef.newBuilder()
        private Builder() {
            // Used by toBuilder and newBuilder; the Builder has no parent, so change notifications
            // stop here.
            maybeForceBuilderInitialization();
        }

        private Builder(
                BuilderParent parent) {
            // Registers the parent so that later onChanged calls mark it changed as well.
            super(parent);
            maybeForceBuilderInitialization();
        }
        private void maybeForceBuilderInitialization() {
            if (ServerDef.alwaysUseFieldBuilders) {
            }
        }
        @Override
        public Builder clear() {
            // Resets every field to its default and drops any nested field builders, so builders
            // handed out earlier by the get...Builder methods are no longer linked to this one.
            super.clear();
            if (clusterBuilder_ == null) {
                cluster_ = null;
            } else {
                cluster_ = null;
                clusterBuilder_ = null;
            }
            // Plain "" restores the unset state. Strings are written on the wire only when
            // non-empty.
            jobName_ = "";

            taskIndex_ = 0;

            if (defaultSessionConfigBuilder_ == null) {
                defaultSessionConfig_ = null;
            } else {
                defaultSessionConfig_ = null;
                defaultSessionConfigBuilder_ = null;
            }
            protocol_ = "";

            port_ = 0;

            if (clusterDeviceFiltersBuilder_ == null) {
                clusterDeviceFilters_ = null;
            } else {
                clusterDeviceFilters_ = null;
                clusterDeviceFiltersBuilder_ = null;
            }
            return this;
        }

        @Override
        public Descriptors.Descriptor
        getDescriptorForType() {
            return ServerProtos.internal_static_tensorflow_ServerDef_descriptor;
        }

        @Override
        public ServerDef getDefaultInstanceForType() {
            return ServerDef.getDefaultInstance();
        }

        @Override
        public ServerDef build() {
            // Fails only if the result reports itself uninitialized. ServerDef has no required
            // fields and its isInitialized returns true, so in practice this returns the same as
            // buildPartial.
            ServerDef result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public ServerDef buildPartial() {
            // The new message gets its fields by direct assignment from this Builder. Later edits
            // to the Builder do not reach it, because the Builder's setters replace references
            // rather than modifying the stored objects.
            ServerDef result = new ServerDef(this);
            if (clusterBuilder_ == null) {
                result.cluster_ = cluster_;
            } else {
                // When a nested builder is active, its current state is built into a message here,
                // so edits made through getClusterBuilder appear in the result.
                result.cluster_ = clusterBuilder_.build();
            }
            // Copies the String or ByteString reference as is, so any lazy conversion continues in
            // the built message.
            result.jobName_ = jobName_;
            result.taskIndex_ = taskIndex_;
            if (defaultSessionConfigBuilder_ == null) {
                result.defaultSessionConfig_ = defaultSessionConfig_;
            } else {
                result.defaultSessionConfig_ = defaultSessionConfigBuilder_.build();
            }
            result.protocol_ = protocol_;
            result.port_ = port_;
            if (clusterDeviceFiltersBuilder_ == null) {
                result.clusterDeviceFilters_ = clusterDeviceFilters_;
            } else {
                result.clusterDeviceFilters_ = clusterDeviceFiltersBuilder_.build();
            }
            // Tells the base class a message was built so that later changes notify the parent
            // again.
            onBuilt();
            return result;
        }

        @Override
        public Builder clone() {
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
        /**
         * Takes the typed path for ServerDef arguments. Any other message is merged by the base
         * class using descriptors.
         */
        @Override
        public Builder mergeFrom(Message other) {
            if (other instanceof ServerDef) {
                return mergeFrom((ServerDef)other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        public Builder mergeFrom(ServerDef other) {
            // The default instance carries no fields, so merging it changes nothing and does not
            // even call onChanged.
            if (other == ServerDef.getDefaultInstance()) return this;
            // Message fields merge recursively, while strings and ints are copied only when
            // non-default. So merging cannot reset a field: with port 2222 here and 0 in other,
            // the port stays 2222.
            if (other.hasCluster()) {
                mergeCluster(other.getCluster());
            }
            if (!other.getJobName().isEmpty()) {
                // Copies the other message's raw String or ByteString reference, so no conversion
                // is needed.
                jobName_ = other.jobName_;
                onChanged();
            }
            if (other.getTaskIndex() != 0) {
                setTaskIndex(other.getTaskIndex());
            }
            if (other.hasDefaultSessionConfig()) {
                mergeDefaultSessionConfig(other.getDefaultSessionConfig());
            }
            if (!other.getProtocol().isEmpty()) {
                protocol_ = other.protocol_;
                onChanged();
            }
            if (other.getPort() != 0) {
                setPort(other.getPort());
            }
            if (other.hasClusterDeviceFilters()) {
                mergeClusterDeviceFilters(other.getClusterDeviceFilters());
            }
            // Unknown fields are combined with this Builder's own rather than replacing them.
            this.mergeUnknownFields(other.unknownFields);
            onChanged();
            return this;
        }

        /**
         * No field in this message is required, so a Builder in any state is complete.
         */
        @Override
        public final boolean isInitialized() {
            return true;
        }

        @Override
        public Builder mergeFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            // Parses a whole message and then merges it. If parsing fails partway, the finally
            // block still merges whatever was read before the exception reaches the caller.
            ServerDef parsedMessage = null;
            try {
                parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                // The parsing constructor attached its partial result to the exception; that
                // result is what gets merged.
                parsedMessage = (ServerDef) e.getUnfinishedMessage();
                // Rethrows the underlying IOException if the failure came from the stream, or else
                // the protocol exception itself.
                throw e.unwrapIOException();
            } finally {
                if (parsedMessage != null) {
                    mergeFrom(parsedMessage);
                }
            }
            return this;
        }

        /**
         * Each message field lives in one of two forms: the plain reference below, or the
         * SingleFieldBuilderV3 once a caller has asked for a nested builder. After the switch the
         * plain reference is null and only the field builder holds the value.
         */
        private ClusterDef cluster_;
        private SingleFieldBuilderV3<
                ClusterDef, ClusterDef.Builder, ClusterDefOrBuilder> clusterBuilder_;
        /**
         * <pre>
         * The cluster which describes all tasks in the system, including
         * this task itself.
         * </pre>
         *
         * <code>.tensorflow.ClusterDef cluster = 1;</code>
         */
        public boolean hasCluster() {
            // True in builder mode even if the nested builder is still empty, because asking for
            // it counts as setting the field.
            return clusterBuilder_ != null || cluster_ != null;
        }
        /**
         * <pre>
         * The cluster which describes all tasks in the system, including
         * this task itself.
         * </pre>
         *
         * <code>.tensorflow.ClusterDef cluster = 1;</code>
         */
        public ClusterDef getCluster() {
            // Reads from whichever of the two forms is active; in plain mode an absent field
            // yields the shared empty ClusterDef.
            if (clusterBuilder_ == null) {
                return cluster_ == null ? ClusterDef.getDefaultInstance() : cluster_;
            } else {
                return clusterBuilder_.getMessage();
            }
        }
        /**
         * <pre>
         * The cluster which describes all tasks in the system, including
         * this task itself.
         * </pre>
         *
         * <code>.tensorflow.ClusterDef cluster = 1;</code>
         */
        public Builder setCluster(ClusterDef value) {
            // The null check applies only in plain mode. In builder mode setMessage receives the
            // value directly.
            if (clusterBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                // Replaces any earlier value outright, unlike mergeCluster.
                cluster_ = value;
                onChanged();
            } else {
                clusterBuilder_.setMessage(value);
            }

            return this;
        }
        /**
         * <pre>
         * The cluster which describes all tasks in the system, including
         * this task itself.
         * </pre>
         *
         * <code>.tensorflow.ClusterDef cluster = 1;</code>
         */
        public Builder setCluster(
                ClusterDef.Builder builderForValue) {
            if (clusterBuilder_ == null) {
                // Builds a snapshot of the supplied builder; later edits to that builder do not
                // reach this field.
                cluster_ = builderForValue.build();
                onChanged();
            } else {
                clusterBuilder_.setMessage(builderForValue.build());
            }

            return this;
        }
        /**
         * <pre>
         * The cluster which describes all tasks in the system, including
         * this task itself.
         * </pre>
         *
         * <code>.tensorflow.ClusterDef cluster = 1;</code>
         */
        public Builder mergeCluster(ClusterDef value) {
            // Plain mode: with an existing value the two are combined through a temporary builder,
            // and with none the argument is stored unchanged. In builder mode the nested builder
            // merges in place.
            if (clusterBuilder_ == null) {
                if (cluster_ != null) {
                    // Uses buildPartial, so no initialization check is applied to the merged
                    // result.
                    cluster_ =
                            ClusterDef.newBuilder(cluster_).mergeFrom(value).buildPartial();
                } else {
                    cluster_ = value;
                }
                onChanged();
            } else {
                clusterBuilder_.mergeFrom(value);
            }

            return this;
        }
        /**
         * <pre>
         * The cluster which describes all tasks in the system, including
         * this task itself.
         * </pre>
         *
         * <code>.tensorflow.ClusterDef cluster = 1;</code>
         */
        public Builder clearCluster() {
            // In builder mode the field builder itself is dropped, so a builder returned earlier
            // by getClusterBuilder stops affecting this Builder.
            if (clusterBuilder_ == null) {
                cluster_ = null;
                onChanged();
            } else {
                cluster_ = null;
                clusterBuilder_ = null;
            }

            return this;
        }
        /**
         * <pre>
         * The cluster which describes all tasks in the system, including
         * this task itself.
         * </pre>
         *
         * <code>.tensorflow.ClusterDef cluster = 1;</code>
         */
        public ClusterDef.Builder getClusterBuilder() {

            // Marks this Builder changed before handing out the nested builder, since the caller
            // is expected to edit through it. Calling this also makes hasCluster true from then
            // on.
            onChanged();
            return getClusterFieldBuilder().getBuilder();
        }
        /**
         * <pre>
         * The cluster which describes all tasks in the system, including
         * this task itself.
         * </pre>
         *
         * <code>.tensorflow.ClusterDef cluster = 1;</code>
         */
        public ClusterDefOrBuilder getClusterOrBuilder() {
            // Returns a read view without forcing builder mode, so reading does not change
            // presence.
            if (clusterBuilder_ != null) {
                return clusterBuilder_.getMessageOrBuilder();
            } else {
                return cluster_ == null ?
                        ClusterDef.getDefaultInstance() : cluster_;
            }
        }
        /**
         * <pre>
         * The cluster which describes all tasks in the system, including
         * this task itself.
         * </pre>
         *
         * <code>.tensorflow.ClusterDef cluster = 1;</code>
         */
        private SingleFieldBuilderV3<
                ClusterDef, ClusterDef.Builder, ClusterDefOrBuilder>
        getClusterFieldBuilder() {
            // Seeds the field builder with the current value, or the empty ClusterDef, and links
            // it to this Builder as parent so nested edits call onChanged here.
            if (clusterBuilder_ == null) {
                clusterBuilder_ = new SingleFieldBuilderV3<>(
                        getCluster(),
                        getParentForChildren(),
                        isClean());
                // Clears the plain reference so that only the field builder holds the value,
                // keeping one source of truth.
                cluster_ = null;
            }
            return clusterBuilder_;
        }

        /**
         * Same String-or-ByteString storage as the message's field, starting as "".
         */
        private Object jobName_ = "";
        /**
         * <pre>
         * The name of the job to be fulfilled by this
         * server.
         * </pre>
         *
         * <code>string job_name = 2;</code>
         */
        public String getJobName() {
            // Decodes bytes that setJobNameBytes or a merge left here, then caches the String.
            Object ref = jobName_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                jobName_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }
        /**
         * <pre>
         * The name of the job to be fulfilled by this
         * server.
         * </pre>
         *
         * <code>string job_name = 2;</code>
         */
        public ByteString
        getJobNameBytes() {
            Object ref = jobName_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                // Caches the encoded form so a later build and serialization reuse the bytes.
                jobName_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }
        /**
         * <pre>
         * The name of the job to be fulfilled by this
         * server.
         * </pre>
         *
         * <code>string job_name = 2;</code>
         */
        public Builder setJobName(
                String value) {
            // Rejects null so the field always holds a String or ByteString; an empty string is
            // allowed and means unset.
            if (value == null) {
                throw new NullPointerException();
            }

            jobName_ = value;
            onChanged();
            return this;
        }
        /**
         * <pre>
         * The name of the job to be fulfilled by this
         * server.
         * </pre>
         *
         * <code>string job_name = 2;</code>
         */
        public Builder clearJobName() {

            // Resets to the default instance's value, which is "".
            jobName_ = getDefaultInstance().getJobName();
            onChanged();
            return this;
        }
        /**
         * <pre>
         * The name of the job to be fulfilled by this
         * server.
         * </pre>
         *
         * <code>string job_name = 2;</code>
         */
        public Builder setJobNameBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Rejects bytes that are not valid UTF-8, so every stored value decodes cleanly in
            // getJobName.
            checkByteStringIsUtf8(value);

            jobName_ = value;
            onChanged();
            return this;
        }

        /**
         * Builder copy of task index; 0 means unset and is not written on the wire.
         */
        private int taskIndex_ ;
        /**
         * <pre>
         * The task index for this server in the named job.
         * </pre>
         *
         * <code>int32 task_index = 3;</code>
         */
        public int getTaskIndex() {
            return taskIndex_;
        }
        /**
         * <pre>
         * The task index for this server in the named job.
         * </pre>
         *
         * <code>int32 task_index = 3;</code>
         */
        public Builder setTaskIndex(int value) {

            // No range check: any int is accepted, including negative values, which take 10 bytes
            // as a varint.
            taskIndex_ = value;
            onChanged();
            return this;
        }
        /**
         * <pre>
         * The task index for this server in the named job.
         * </pre>
         *
         * <code>int32 task_index = 3;</code>
         */
        public Builder clearTaskIndex() {

            taskIndex_ = 0;
            onChanged();
            return this;
        }

        /**
         * Plain and field-builder forms of default_session_config, following the same two-mode
         * scheme as cluster.
         */
        private ConfigProto defaultSessionConfig_;
        private SingleFieldBuilderV3<
                ConfigProto, ConfigProto.Builder, ConfigProtoOrBuilder> defaultSessionConfigBuilder_;
        /**
         * <pre>
         * Configure the session for each dispatch.
         * </pre>
         *
         * <code>.tensorflow.ConfigProto default_session_config = 4;</code>
         */
        public boolean hasDefaultSessionConfig() {
            // True once a value is set or a nested builder has been requested.
            return defaultSessionConfigBuilder_ != null || defaultSessionConfig_ != null;
        }
        /**
         * <pre>
         * Configure the session for each dispatch.
         * </pre>
         *
         * <code>.tensorflow.ConfigProto default_session_config = 4;</code>
         */
        public ConfigProto getDefaultSessionConfig() {
            // Reads from the active form, falling back to the empty ConfigProto in plain mode.
            if (defaultSessionConfigBuilder_ == null) {
                return defaultSessionConfig_ == null ? ConfigProto.getDefaultInstance() : defaultSessionConfig_;
            } else {
                return defaultSessionConfigBuilder_.getMessage();
            }
        }
        /**
         * <pre>
         * Configure the session for each dispatch.
         * </pre>
         *
         * <code>.tensorflow.ConfigProto default_session_config = 4;</code>
         */
        public Builder setDefaultSessionConfig(ConfigProto value) {
            // Null is rejected in plain mode; in builder mode the value goes to setMessage.
            if (defaultSessionConfigBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                defaultSessionConfig_ = value;
                onChanged();
            } else {
                defaultSessionConfigBuilder_.setMessage(value);
            }

            return this;
        }
        /**
         * <pre>
         * Configure the session for each dispatch.
         * </pre>
         *
         * <code>.tensorflow.ConfigProto default_session_config = 4;</code>
         */
        public Builder setDefaultSessionConfig(
                ConfigProto.Builder builderForValue) {
            if (defaultSessionConfigBuilder_ == null) {
                // Stores a snapshot built from the supplied builder.
                defaultSessionConfig_ = builderForValue.build();
                onChanged();
            } else {
                defaultSessionConfigBuilder_.setMessage(builderForValue.build());
            }

            return this;
        }
        /**
         * <pre>
         * Configure the session for each dispatch.
         * </pre>
         *
         * <code>.tensorflow.ConfigProto default_session_config = 4;</code>
         */
        public Builder mergeDefaultSessionConfig(ConfigProto value) {
            // Merges into an existing value through a temporary builder, or stores the argument
            // when the field was empty.
            if (defaultSessionConfigBuilder_ == null) {
                if (defaultSessionConfig_ != null) {
                    defaultSessionConfig_ =
                            ConfigProto.newBuilder(defaultSessionConfig_).mergeFrom(value).buildPartial();
                } else {
                    defaultSessionConfig_ = value;
                }
                onChanged();
            } else {
                defaultSessionConfigBuilder_.mergeFrom(value);
            }

            return this;
        }
        /**
         * <pre>
         * Configure the session for each dispatch.
         * </pre>
         *
         * <code>.tensorflow.ConfigProto default_session_config = 4;</code>
         */
        public Builder clearDefaultSessionConfig() {
            // Dropping the field builder detaches any ConfigProto.Builder handed out earlier.
            if (defaultSessionConfigBuilder_ == null) {
                defaultSessionConfig_ = null;
                onChanged();
            } else {
                defaultSessionConfig_ = null;
                defaultSessionConfigBuilder_ = null;
            }

            return this;
        }
        /**
         * <pre>
         * Configure the session for each dispatch.
         * </pre>
         *
         * <code>.tensorflow.ConfigProto default_session_config = 4;</code>
         */
        public ConfigProto.Builder getDefaultSessionConfigBuilder() {

            // Switches the field to builder mode and marks this Builder changed, since the caller
            // will edit through the returned builder.
            onChanged();
            return getDefaultSessionConfigFieldBuilder().getBuilder();
        }
        /**
         * <pre>
         * Configure the session for each dispatch.
         * </pre>
         *
         * <code>.tensorflow.ConfigProto default_session_config = 4;</code>
         */
        public ConfigProtoOrBuilder getDefaultSessionConfigOrBuilder() {
            // Returns a read view without switching to builder mode.
            if (defaultSessionConfigBuilder_ != null) {
                return defaultSessionConfigBuilder_.getMessageOrBuilder();
            } else {
                return defaultSessionConfig_ == null ?
                        ConfigProto.getDefaultInstance() : defaultSessionConfig_;
            }
        }
        /**
         * <pre>
         * Configure the session for each dispatch.
         * </pre>
         *
         * <code>.tensorflow.ConfigProto default_session_config = 4;</code>
         */
        private SingleFieldBuilderV3<
                ConfigProto, ConfigProto.Builder, ConfigProtoOrBuilder>
        getDefaultSessionConfigFieldBuilder() {
            // Creates the field builder from the current value and parent link. Afterwards the
            // plain reference is cleared so that only one form holds the value.
            if (defaultSessionConfigBuilder_ == null) {
                defaultSessionConfigBuilder_ = new SingleFieldBuilderV3<>(
                        getDefaultSessionConfig(),
                        getParentForChildren(),
                        isClean());
                defaultSessionConfig_ = null;
            }
            return defaultSessionConfigBuilder_;
        }

        /**
         * Same String-or-ByteString storage as jobName_, starting as "".
         */
        private Object protocol_ = "";
        /**
         * <pre>
         * The protocol to be used by this server.
         * </pre>
         *
         * <code>string protocol = 5;</code>
         */
        public String getProtocol() {
            Object ref = protocol_;
            // Decodes and caches bytes left by setProtocolBytes or a merge.
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                protocol_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }
        /**
         * <pre>
         * The protocol to be used by this server.
         * </pre>
         *
         * <code>string protocol = 5;</code>
         */
        public ByteString
        getProtocolBytes() {
            Object ref = protocol_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                // Caches the encoded bytes for the next build and serialization.
                protocol_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }
        /**
         * <pre>
         * The protocol to be used by this server.
         * </pre>
         *
         * <code>string protocol = 5;</code>
         */
        public Builder setProtocol(
                String value) {
            // Null is rejected; "" is accepted and leaves the field unset on the wire.
            if (value == null) {
                throw new NullPointerException();
            }

            protocol_ = value;
            onChanged();
            return this;
        }
        /**
         * <pre>
         * The protocol to be used by this server.
         * </pre>
         *
         * <code>string protocol = 5;</code>
         */
        public Builder clearProtocol() {

            // Resets to the default instance's value, "".
            protocol_ = getDefaultInstance().getProtocol();
            onChanged();
            return this;
        }
        /**
         * <pre>
         * The protocol to be used by this server.
         * </pre>
         *
         * <code>string protocol = 5;</code>
         */
        public Builder setProtocolBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Rejects bytes that are not valid UTF-8 before storing them.
            checkByteStringIsUtf8(value);

            protocol_ = value;
            onChanged();
            return this;
        }

        /**
         * Builder copy of port; no range is enforced here or in setPort.
         */
        private int port_ ;
        /**
         * <pre>
         * The server port.
         * </pre>
         *
         * <code>int32 port = 6;</code>
         */
        public int getPort() {
            return port_;
        }
        /**
         * <pre>
         * The server port.
         * </pre>
         *
         * <code>int32 port = 6;</code>
         */
        public Builder setPort(int value) {

            // Any int is stored as given; 0 leaves the field off the wire.
            port_ = value;
            onChanged();
            return this;
        }
        /**
         * <pre>
         * The server port.
         * </pre>
         *
         * <code>int32 port = 6;</code>
         */
        public Builder clearPort() {

            port_ = 0;
            onChanged();
            return this;
        }

        /**
         * Plain and field-builder forms of cluster_device_filters, following the same two-mode
         * scheme as cluster.
         */
        private ClusterDeviceFilters clusterDeviceFilters_;
        private SingleFieldBuilderV3<
                ClusterDeviceFilters, ClusterDeviceFilters.Builder, ClusterDeviceFiltersOrBuilder> clusterDeviceFiltersBuilder_;
        /**
         * <pre>
         * Device filters for remote tasks in the cluster.
         * </pre>
         *
         * <code>.tensorflow.ClusterDeviceFilters cluster_device_filters = 7;</code>
         */
        public boolean hasClusterDeviceFilters() {
            // True once a value is set or a nested builder has been requested.
            return clusterDeviceFiltersBuilder_ != null || clusterDeviceFilters_ != null;
        }
        /**
         * <pre>
         * Device filters for remote tasks in the cluster.
         * </pre>
         *
         * <code>.tensorflow.ClusterDeviceFilters cluster_device_filters = 7;</code>
         */
        public ClusterDeviceFilters getClusterDeviceFilters() {
            // Reads from the active form, falling back to the empty ClusterDeviceFilters in plain
            // mode.
            if (clusterDeviceFiltersBuilder_ == null) {
                return clusterDeviceFilters_ == null ? ClusterDeviceFilters.getDefaultInstance() : clusterDeviceFilters_;
            } else {
                return clusterDeviceFiltersBuilder_.getMessage();
            }
        }
        /**
         * <pre>
         * Device filters for remote tasks in the cluster.
         * </pre>
         *
         * <code>.tensorflow.ClusterDeviceFilters cluster_device_filters = 7;</code>
         */
        public Builder setClusterDeviceFilters(ClusterDeviceFilters value) {
            // Null is rejected in plain mode; builder mode passes the value to setMessage.
            if (clusterDeviceFiltersBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                clusterDeviceFilters_ = value;
                onChanged();
            } else {
                clusterDeviceFiltersBuilder_.setMessage(value);
            }

            return this;
        }
        /**
         * <pre>
         * Device filters for remote tasks in the cluster.
         * </pre>
         *
         * <code>.tensorflow.ClusterDeviceFilters cluster_device_filters = 7;</code>
         */
        public Builder setClusterDeviceFilters(
                ClusterDeviceFilters.Builder builderForValue) {
            if (clusterDeviceFiltersBuilder_ == null) {
                // Stores a snapshot of the supplied builder's current state.
                clusterDeviceFilters_ = builderForValue.build();
                onChanged();
            } else {
                clusterDeviceFiltersBuilder_.setMessage(builderForValue.build());
            }

            return this;
        }
        /**
         * <pre>
         * Device filters for remote tasks in the cluster.
         * </pre>
         *
         * <code>.tensorflow.ClusterDeviceFilters cluster_device_filters = 7;</code>
         */
        public Builder mergeClusterDeviceFilters(ClusterDeviceFilters value) {
            // Merges with an existing value, or stores the argument unchanged when the field was
            // empty; builder mode merges in place.
            if (clusterDeviceFiltersBuilder_ == null) {
                if (clusterDeviceFilters_ != null) {
                    clusterDeviceFilters_ =
                            ClusterDeviceFilters.newBuilder(clusterDeviceFilters_).mergeFrom(value).buildPartial();
                } else {
                    clusterDeviceFilters_ = value;
                }
                onChanged();
            } else {
                clusterDeviceFiltersBuilder_.mergeFrom(value);
            }

            return this;
        }
        /**
         * <pre>
         * Device filters for remote tasks in the cluster.
         * </pre>
         *
         * <code>.tensorflow.ClusterDeviceFilters cluster_device_filters = 7;</code>
         */
        public Builder clearClusterDeviceFilters() {
            // In builder mode the nested builder is discarded along with the value.
            if (clusterDeviceFiltersBuilder_ == null) {
                clusterDeviceFilters_ = null;
                onChanged();
            } else {
                clusterDeviceFilters_ = null;
                clusterDeviceFiltersBuilder_ = null;
            }

            return this;
        }
        /**
         * <pre>
         * Device filters for remote tasks in the cluster.
         * </pre>
         *
         * <code>.tensorflow.ClusterDeviceFilters cluster_device_filters = 7;</code>
         */
        public ClusterDeviceFilters.Builder getClusterDeviceFiltersBuilder() {

            // Marks this Builder changed and switches the field to builder mode, so
            // hasClusterDeviceFilters returns true afterwards.
            onChanged();
            return getClusterDeviceFiltersFieldBuilder().getBuilder();
        }
        /**
         * <pre>
         * Device filters for remote tasks in the cluster.
         * </pre>
         *
         * <code>.tensorflow.ClusterDeviceFilters cluster_device_filters = 7;</code>
         */
        public ClusterDeviceFiltersOrBuilder getClusterDeviceFiltersOrBuilder() {
            // Read view that leaves the field's mode and presence unchanged.
            if (clusterDeviceFiltersBuilder_ != null) {
                return clusterDeviceFiltersBuilder_.getMessageOrBuilder();
            } else {
                return clusterDeviceFilters_ == null ?
                        ClusterDeviceFilters.getDefaultInstance() : clusterDeviceFilters_;
            }
        }
        /**
         * <pre>
         * Device filters for remote tasks in the cluster.
         * </pre>
         *
         * <code>.tensorflow.ClusterDeviceFilters cluster_device_filters = 7;</code>
         */
        private SingleFieldBuilderV3<
                ClusterDeviceFilters, ClusterDeviceFilters.Builder, ClusterDeviceFiltersOrBuilder>
        getClusterDeviceFiltersFieldBuilder() {
            // Seeds the field builder with the current value and this Builder as parent, then
            // clears the plain reference.
            if (clusterDeviceFiltersBuilder_ == null) {
                clusterDeviceFiltersBuilder_ = new SingleFieldBuilderV3<>(
                        getClusterDeviceFilters(),
                        getParentForChildren(),
                        isClean());
                clusterDeviceFilters_ = null;
            }
            return clusterDeviceFiltersBuilder_;
        }
        @Override
        public final Builder setUnknownFields(
                final UnknownFieldSet unknownFields) {
            // Replaces the whole unknown-field set, unlike mergeUnknownFields, which combines the
            // two.
            return super.setUnknownFields(unknownFields);
        }

        @Override
        public final Builder mergeUnknownFields(
                final UnknownFieldSet unknownFields) {
            // Called by mergeFrom(ServerDef) to combine the other message's unknown fields with
            // these.
            return super.mergeUnknownFields(unknownFields);
        }
    }

    /**
     * Shared empty message, returned by the getters' fallbacks through getDefaultInstance and used
     * by newBuilder as its starting point.
     */
    private static final ServerDef DEFAULT_INSTANCE;
    static {
        // Built with the no-argument constructor, so both strings are "", the ints are 0 and every
        // message field is null.
        DEFAULT_INSTANCE = new ServerDef();
    }

    public static ServerDef getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Single parser shared by all parseFrom overloads and by Builder.mergeFrom.
     */
    private static final Parser<ServerDef>
            PARSER = new AbstractParser<ServerDef>() {
        @Override
        public ServerDef parsePartialFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // Any parse failure leaves this constructor as an InvalidProtocolBufferException
            // carrying the partial message.
            return new ServerDef(input, extensionRegistry);
        }
    };

    /**
     * Static access to the shared parser, for callers that need a Parser object rather than one of
     * the parseFrom methods.
     */
    public static Parser<ServerDef> parser() {
        return PARSER;
    }

    @Override
    public Parser<ServerDef> getParserForType() {
        return PARSER;
    }

    @Override
    public ServerDef getDefaultInstanceForType() {
        // Same shared empty instance as getDefaultInstance, reached through an existing message.
        return DEFAULT_INSTANCE;
    }

}
