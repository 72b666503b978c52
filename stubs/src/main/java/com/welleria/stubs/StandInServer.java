/*
 * Answers every request from one handler that picks a reply by path: fixed JSON for the style
 * list, random style and version check, and a 402 for any licence check. Model files are built on
 * first request and cached per session name, preview paths get generated gradient pictures, and
 * anything else gets 404, with runtime failures turned into 500. Startup reads the hosts file,
 * regenerates a self-signed key pair covering those names, and serves HTTPS on the loopback
 * address.
 */
package com.welleria.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stand-in for the servers the program talks to, which cannot be had here: the style service
 * (style list, previews, random style), the model hosts, the version checks of 001 and the
 * creator, and the creator's licence service, which refuses every key. HTTPS on 127.0.0.1:443;
 * {@code stubs/hosts} points the {@code .example} host names here and the key is made at start
 * into {@code stubs/keystore/} (see the README for the JVM flags). Argument: the stubs folder
 * (default: the current folder).
 */
public class StandInServer {

    private static final Logger LOGGER = LoggerFactory.getLogger(StandInServer.class);

    /** Password of the generated keystore, which the program's JVM also uses as its trust store. */
    private static final String PASSWORD = "standin";
    private static final String LAST_MODIFIED = "Wed, 01 Jan 2020 00:00:00 GMT";

    /** Art filters of the style list: id, identifier, title, isPremium, description. */
    private static final String[][] FILTERS = {
            {"1", "ink_wash", "Ink Wash", "0", "Soft washes of dark ink"},
            {"2", "pastel", "Pastel", "0", "Chalky pastel colours"},
            {"3", "mosaic", "Mosaic", "1", "Small tiles of bright glass"},
    };
    /** The render_*.model files of StyleManager, and render_4x of StyleCatalog. */
    private static final List<String> RENDER_MODELS = List.of("superres_gan", "abstract", "vincent", "vincent_v2",
            "artistic", "segmentation", "colorize", "gan_artwork", "sketch", "wct2", "4x");

    private static final String STYLE_LIST = "{\"data\":[" + Arrays.stream(FILTERS).map(f -> String.format(
            "{\"id\":\"%s\",\"identifier\":\"%s\",\"title\":\"%s\","
                    + "\"modelUrl\":\"https://models.renderhost.example/f/%2$s.model\","
                    + "\"url\":\"https://www.renderhost.example/p/%2$s.png\",\"isPremium\":%s,\"description\":\"%s\"}",
            (Object[]) f)).collect(Collectors.joining(",")) + "]}";
    /** The latest version of each caller of the version check, by its app parameter (001 sends none). */
    private static final Map<String, String> LATEST_VERSIONS = Map.of("", "1.2.8", "DAC", "1.0");
    private static final Pattern IMAGE = Pattern.compile("/p/([\\w-]+)\\.(png|jpg)");
    private static final Pattern LICENCE = Pattern.compile("/api/service/license/[^/]+/check");

    /** Model path -> session name. */
    private static final Map<String, String> MODEL_PATHS = new HashMap<>();
    private static final Map<String, byte[]> MODELS = new ConcurrentHashMap<>();

    static {
        RENDER_MODELS.forEach(name -> MODEL_PATHS.put("/render_" + name + ".model", "render_" + name));
        Arrays.stream(FILTERS).forEach(f -> MODEL_PATHS.put("/f/" + f[1] + ".model", f[1]));
    }

    public static void main(String[] args) throws Exception {
        Path dir = Path.of(args.length > 0 ? args[0] : ".");
        List<String> hosts = Files.readAllLines(dir.resolve("hosts")).stream()
                .filter(line -> line.startsWith("127.0.0.1"))
                .flatMap(line -> Arrays.stream(line.split("\\s+")).skip(1))
                .collect(Collectors.toList());
        Path keystore = dir.resolve("keystore/standin.p12");
        Files.createDirectories(keystore.getParent());
        Files.deleteIfExists(keystore);
        Process keytool = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "keytool").toString(),
                "-genkeypair", "-alias", "standin", "-keyalg", "RSA", "-keysize", "2048", "-validity", "30",
                "-dname", "CN=stand-in", "-storetype", "PKCS12", "-keystore", keystore.toString(),
                "-storepass", PASSWORD,
                "-ext", "SAN=" + hosts.stream().map(host -> "dns:" + host).collect(Collectors.joining(",")))
                .inheritIO().start();
        if (keytool.waitFor() != 0) {
            throw new IOException("keytool failed");
        }

        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(keystore)) {
            store.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, PASSWORD.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);

        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", StandInServer::handle);
        server.start();
        LOGGER.info("stand-in server listening on https://127.0.0.1:443 for {}", hosts);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String session = MODEL_PATHS.get(path);
            Matcher image = IMAGE.matcher(path);
            if (path.equals("/service/liststyles")) {
                send(exchange, 200, "application/json", STYLE_LIST.getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/service/getRandomStyle")) {
                String uuid = UUID.randomUUID().toString();
                send(exchange, 200, "application/json", ("{\"data\":{\"uuid\":\"" + uuid
                        + "\",\"preview\":\"https://www.renderhost.example/p/" + uuid + ".jpg\"}}")
                        .getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/service/checklatestversion")) {
                Map<String, String> query = new HashMap<>();
                for (String pair : String.valueOf(exchange.getRequestURI().getQuery()).split("&")) {
                    query.put(pair.substring(0, Math.max(0, pair.indexOf('='))), pair.substring(pair.indexOf('=') + 1));
                }
                int[] latest = numbers(LATEST_VERSIONS.get(query.getOrDefault("app", "")));
                int[] sent = numbers(query.getOrDefault("version", "0"));
                send(exchange, 200, "application/json", String.format(
                        "{\"data\":{\"check\":%b,\"details\":{\"versionMajor\":%d,\"versionMinor\":%d,\"versionPatch\":%d}}}",
                        Arrays.compare(sent, latest) >= 0, latest[0], latest[1], latest[2]).getBytes(StandardCharsets.UTF_8));
            } else if (LICENCE.matcher(path).matches()) {
                send(exchange, 402, "application/json",
                        "{\"message\":\"LICENSE_KEY_NOT_FOUND\"}".getBytes(StandardCharsets.UTF_8));
            } else if (session != null) {
                exchange.getResponseHeaders().set("Last-Modified", LAST_MODIFIED);
                send(exchange, 200, "application/octet-stream", MODELS.computeIfAbsent(session, StandInModels::modelFile));
            } else if (image.matches()) {
                send(exchange, 200, "image/" + image.group(2), picture(image.group(1), image.group(2)));
            } else {
                send(exchange, 404, "text/plain", new byte[0]);
            }
        } catch (RuntimeException e) {
            LOGGER.error("could not answer {}", exchange.getRequestURI(), e);
            send(exchange, 500, "text/plain", new byte[0]);
        }
    }

    /** The dotted version as three numbers, missing ones 0 ("1.0" is 1, 0, 0). */
    private static int[] numbers(String version) {
        int[] numbers = new int[3];
        String[] parts = version.split("\\.");
        for (int i = 0; i < Math.min(3, parts.length); i++) {
            numbers[i] = Integer.parseInt(parts[i].trim());
        }
        return numbers;
    }

    /** A gradient picture (RGB, no alpha) in colours taken from the name. */
    private static byte[] picture(String name, String format) throws IOException {
        BufferedImage picture = new BufferedImage(128, 128, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = picture.createGraphics();
        graphics.setPaint(new GradientPaint(0, 0, new Color(name.hashCode()), 128, 128, new Color(~name.hashCode())));
        graphics.fillRect(0, 0, 128, 128);
        graphics.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(picture, format, out);
        return out.toByteArray();
    }

    /** HEAD gets the headers only, with the Content-Length the GET body would have. */
    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        if (exchange.getRequestMethod().equals("HEAD")) {
            exchange.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
            exchange.sendResponseHeaders(status, -1);
        } else {
            exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
        }
        exchange.close();
    }
}
