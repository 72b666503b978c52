/*
 * Checks that a ServerDef built with a job name, task index, protocol and port comes back equal
 * after a round trip through its protobuf wire bytes.
 */
package org.tensorflow.proto.distruntime;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class ServerDefTest {

    @Test
    void messageSurvivesSerializeAndParse() throws Exception {
        ServerDef def = ServerDef.newBuilder()
                .setJobName("worker")
                .setTaskIndex(3)
                .setProtocol("grpc")
                .setPort(2222)
                .build();

        ServerDef parsed = ServerDef.parseFrom(def.toByteArray());

        // Whole-message equality also covers the protocol, which is not asserted field by field
        // below.
        assertEquals(def, parsed);
        assertEquals("worker", parsed.getJobName());
        assertEquals(3, parsed.getTaskIndex());
        assertEquals(2222, parsed.getPort());
    }
}
