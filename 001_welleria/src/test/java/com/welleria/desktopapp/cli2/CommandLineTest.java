/*
 * Runs the command line in two ways. In-process, System.out is redirected while
 * CommandLine.parseArguments and then execute run, and the printed text and execute's boolean are
 * both checked. Cases that end the program with System.exit instead start MainLauncher in a JVM of
 * their own, and the test checks its exit status and its merged output. In these tests execute
 * returns true only when the windowed build has no command; every headless command returns false.
 */
package com.welleria.desktopapp.cli2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welleria.desktopapp.DesktopApp;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The command line as DesktopApp.main runs it: the props are read, then CommandLine.parseArguments
 * and execute. user.home is a folder under the build directory (see the pom).
 */
class CommandLineTest {

    private Properties props;
    private boolean result;

    @BeforeEach
    void readProps() throws Exception {
        // The props file is loaded as main loads it, and its version is what the -version test
        // expects to see printed.
        props = DesktopApp.loadProperties("props.properties");
        DesktopApp.appVersion = props.getProperty("version");
        // the headless build, as main sets it from is_headless
        DesktopApp.isHeadless = true;
        // showHelp and showVersion are static and are set by parsing, so they are cleared before
        // each test; otherwise a -help run would leave help switched on for the next test.
        CommandLine.showHelp = false;
        CommandLine.showVersion = false;
    }

    private String run(String... args) {
        PrintStream out = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Output is captured as UTF-8 with autoflush, and the finally block puts the real stdout
        // back even if parsing throws.
        System.setOut(new PrintStream(bytes, true, StandardCharsets.UTF_8));
        try {
            CommandLine.parseArguments(args);
            // result keeps execute's return value so the test can assert on it after run returns.
            result = CommandLine.execute();
        } finally {
            System.setOut(out);
        }
        return bytes.toString(StandardCharsets.UTF_8);
    }

    @Test
    void versionPrintsTheVersionOfThePropsFile() {
        assertTrue(run("-version").contains("PixelMuse v. " + props.getProperty("version")));
        assertFalse(result);
    }

    @Test
    void helpPrintsTheUsage() {
        String out = run("-help");
        assertTrue(out.contains("Usage:"), out);
        assertTrue(out.contains("listgenerative"), out);
        assertFalse(result);
    }

    @Test
    void noCommandPrintsTheUsageWhenHeadless() {
        assertTrue(run().contains("Usage:"));
        assertFalse(result);
    }

    @Test
    void noCommandOpensTheWindowInTheWindowedBuild() {
        DesktopApp.isHeadless = false;
        // With isHeadless false and no command, the only output is this line and execute returns
        // true.
        assertEquals("verbosing output!", run().trim());
        assertTrue(result);
    }

    @Test
    void listGenerativeListsTheGenerators() {
        // lines() splits the output so that the exact sequence is compared: the header, then the
        // single generator.
        assertEquals(List.of("Available generative AI's:", "artwork"), run("listgenerative").lines().toList());
        assertFalse(result);
    }

    /**
     * Wrong options end the program (System.exit), so these run the real main in a JVM of their
     * own, with a headless props.properties ahead on the class path, and check its exit status.
     */
    private String runMain(Path dir, int status, String... args) throws Exception {
        // The copy written to dir forces the headless build in the child JVM: dir comes first on
        // the class path, so its props.properties is found before the one in the build.
        props.setProperty("is_headless", "true");
        try (OutputStream out = new FileOutputStream(dir.resolve("props.properties").toFile())) {
            props.store(out, null);
        }
        // The child uses the same java binary, user.home, hosts file and trust store as this JVM,
        // so it sees the same folders and reaches the same server.
        List<String> command = new ArrayList<>(List.of(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                "-Duser.home=" + System.getProperty("user.home"),
                // the stand-in server's hosts and key, as the test JVM has them
                "-Djdk.net.hosts.file=" + System.getProperty("jdk.net.hosts.file"),
                "-Djavax.net.ssl.trustStore=" + System.getProperty("javax.net.ssl.trustStore"),
                "-Djavax.net.ssl.trustStorePassword=" + System.getProperty("javax.net.ssl.trustStorePassword"),
                "-cp", dir + System.getProperty("path.separator") + System.getProperty("java.class.path"),
                "com.welleria.desktopapp.MainLauncher"));
        command.addAll(List.of(args));
        // stderr is merged into stdout so that a single read gets all the output; reading to the
        // end before waitFor keeps the child from blocking on a full pipe.
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(status, process.waitFor());
        return out;
    }

    @Test
    void wrongOptionPrintsUnknownCommand(@TempDir Path dir) throws Exception {
        String out = runMain(dir, 1, "-nosuchoption");
        // The unknown option is named on the line after the message, and the usage is not printed.
        assertTrue(out.contains("Unknown Command:\n-nosuchoption"), out);
        assertFalse(out.contains("Usage:"), out);
    }

    @Test
    void licenseEndsRefusedWithoutAnAnswerOfTheLicenceServer(@TempDir Path dir) throws Exception {
        // The status is 0 here: a licence check that gets no answer ends normally and prints the
        // failure message.
        String out = runMain(dir, 0, "license", "-add", "abcd 1234");
        assertTrue(out.contains("checking key: abcd 1234\nanswer: No connection"), out);
        assertTrue(out.contains("failed to register your copy..."), out);
    }

    @Test
    void missingRequiredOptionsAreNamed(@TempDir Path dir) throws Exception {
        String out = runMain(dir, 1, "generate", "-name", "artwork");
        // A missing required option gives status 1, names the option and points to help.
        assertTrue(out.contains("The following option is required: [-output]"), out);
        assertTrue(out.contains("For a help use"), out);
    }

    @Test
    void malformedOptionValueEndsWithAFailureStatus(@TempDir Path dir) throws Exception {
        // "big" cannot be read as a chunk size, so parsing fails with status 1.
        String out = runMain(dir, 1, "video", "-input", "a.mp4", "-output", "b.mp4", "-stylename", "Pastel", "-chunksize", "big");
        assertTrue(out.contains("For a help use"), out);
    }
}
