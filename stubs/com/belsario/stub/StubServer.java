// Stands in for the host app's web service (method getFileModel at
// /zftal-mobile/webservice/oa/EmailInformationXMLService and .../jw/EducationalPortXMLService, SOAP 1.1)
// and for the office SDK's document server (GET /files/<name> fetches, PUT /files/<name> stores), over one
// folder of files, on 127.0.0.1.
// getFileModel decrypts its id with the app token (the app's Crypto) and answers the model of the folder's
// file named "<id>_<name>" (model file name <name>) or named "<id>" itself (model file name <id>), whose url
// is that file's /files/<name> here; "app_token error" when the token is not this server's; a SOAP fault
// (HTTP 500) when no file has that id.
package com.belsario.stub;

import com.belsario.core.utils.Crypto;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

public final class StubServer {
    private static final String SOAP = "http://schemas.xmlsoap.org/soap/envelope/";
    private final HttpServer server;
    private final File dir;
    private final String token;

    /** Serves dir on 127.0.0.1:port (0: any free port) for the app token token. */
    public StubServer(File dir, String token, int port) throws IOException {
        this.dir = dir.getCanonicalFile();
        this.token = token;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/files/", this::files);
        server.createContext("/zftal-mobile/webservice/oa/EmailInformationXMLService", this::service);
        server.createContext("/zftal-mobile/webservice/jw/EducationalPortXMLService", this::service);
        server.start();
    }

    /** http://127.0.0.1:port */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The URL that serves the folder's file name. */
    public String fileUrl(String name) throws URISyntaxException {
        return new URI("http", null, "127.0.0.1", server.getAddress().getPort(), "/files/" + name, null, null)
                .toASCIIString();
    }

    public void stop() {
        server.stop(0);
    }

    private void files(HttpExchange ex) throws IOException {
        File file = new File(dir, ex.getRequestURI().getPath().substring("/files/".length())).getCanonicalFile();
        if (!dir.equals(file.getParentFile())) {
            answer(ex, 404, "not found");
        } else if ("PUT".equals(ex.getRequestMethod())) {
            Files.copy(ex.getRequestBody(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            answer(ex, 200, "stored");
        } else if (file.isFile()) {
            ex.sendResponseHeaders(200, file.length());
            try (OutputStream out = ex.getResponseBody()) {
                Files.copy(file.toPath(), out);
            }
        } else {
            answer(ex, 404, "not found");
        }
    }

    private void service(HttpExchange ex) throws IOException {
        Document answer = DocumentHelper.createDocument();
        Element body = answer.addElement("soap:Envelope", SOAP).addElement("soap:Body", SOAP);
        int status = 200;
        try {
            Element call = (Element) SAXReader.createDefault().read(ex.getRequestBody())
                    .selectSingleNode("//*[local-name()='getFileModel']");
            String id;
            try {
                id = token.equals(call.elementText("apptoken")) ? Crypto.decrypt(call.elementText("id"), token) : null;
            } catch (Exception wrongKey) {
                id = null;
            }
            String model = id == null ? "app_token error" : model(id);
            if (model == null) {
                throw new IllegalArgumentException("no file has id " + id);
            }
            body.addElement("ns:getFileModelResponse", call.getNamespaceURI()).addElement("return").setText(model);
        } catch (Exception e) {
            status = 500;
            Element fault = body.addElement("soap:Fault", SOAP);
            fault.addElement("faultcode").setText("soap:Server");
            fault.addElement("faultstring").setText(String.valueOf(e.getMessage()));
        }
        ex.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        answer(ex, status, answer.asXML());
    }

    /** The model of the file with this id, or null when there is none. */
    private String model(String id) throws URISyntaxException {
        String[] names = dir.list();
        Arrays.sort(names);
        for (String name : names) {
            if (new File(dir, name).isFile() && (name.equals(id) || name.startsWith(id + "_"))) {
                Element file = DocumentHelper.createElement("file");
                file.addElement("id").setText(id);
                file.addElement("fileName").setText(name.equals(id) ? name : name.substring(id.length() + 1));
                file.addElement("url").setText(fileUrl(name));
                return file.asXML();
            }
        }
        return null;
    }

    private static void answer(HttpExchange ex, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
