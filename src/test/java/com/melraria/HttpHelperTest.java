/*
 * Tests HttpHelper's blocking and async calls against an in-process HTTP server that echoes the
 * request's method, URI and body back as the response text, so each assertion reads exactly what
 * the helper sent. A server is started on a free port before each test and stopped after it. The
 * last test stops it early so that requests fail.
 */
package com.melraria;

import com.melraria.network.HttpHelper;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * Real requests to a server on 127.0.0.1 that answers with the method, the URI and the body it got.
 */
public class HttpHelperTest extends SdkTestBase {

    private HttpServer server;
    private String base;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, and base is built from the port actually bound,
        // so tests never depend on a fixed port.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // trim drops the trailing space when the body is empty, so a bodyless GET echoes as
            // "GET /notice?id=3".
            byte[] answer = (exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + body).trim()
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void getAndPostReturnTheBody() {
        assertEquals("GET /notice?id=3", HttpHelper.httpGet(base + "/notice?id=3"));
        assertEquals("POST /report", HttpHelper.httpPost(base + "/report"));
        // With the true flag, the expected echo shows the map going into the query string,
        // URL-encoded (the space becomes %20), with no body.
        assertEquals("POST /login?uid=u%201", HttpHelper.httpPost(base + "/login", Collections.singletonMap("uid", "u 1"), true));
    }

    @Test
    public void getWithAParamSendsItAsTheBody() {
        // The echo shows that httpGet with a second argument is sent as a POST that carries that
        // string as its body.
        assertEquals("POST /submit {\"a\":1}", HttpHelper.httpGet(base + "/submit", "{\"a\":1}"));
    }

    @Test
    public void asyncGetHandsTheBodyToTheConsumer() {
        AtomicReference<String> got = new AtomicReference<>();
        HttpHelper.httpGetAsync(base + "/config", got::set);
        // The value is read right after the call, so this passes only if the consumer has run by
        // the time httpGetAsync returns.
        assertEquals("GET /config", got.get());
    }

    @Test
    public void aFailedRequestGivesNull() {
        // With the server stopped, connections to base fail, and both helpers are expected to
        // return null rather than throw.
        server.stop(0);
        assertNull(HttpHelper.httpGet(base + "/gone"));
        assertNull(HttpHelper.httpPost(base + "/gone"));
    }
}
