/*
 * Sends one SOAP 1.1 request per syncConnect call on the calling thread and reports the outcome
 * through taskexecute. Any failure, from a bad URL to unparsable XML, leaves the result null, and
 * taskexecute then runs on that same thread with cancelled false.
 */
package com.belsario.core.net;

import com.belsario.core.data.Param;
import com.belsario.core.utils.ErrorLogger;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.Node;
import org.dom4j.io.SAXReader;

/**
 * A web service call: SOAP 1.1 over HTTP, answered synchronously to {@link #taskexecute}.
 */
public abstract class BaseRequest {
    private static final String SOAP = "http://schemas.xmlsoap.org/soap/envelope/";

    /**
     * Calls method of namespace at url with params (unqualified parts) and hands the text of the
     * answer's return element to taskexecute, or null when the call fails.
     */
    protected void syncConnect(String namespace, String method, String url, List<Param> params) {
        String result = null;
        try {
            Document request = DocumentHelper.createDocument();
            Element call = request.addElement("soap:Envelope", SOAP).addElement("soap:Body", SOAP)
                    .addElement("m:" + method, namespace);
            for (Param param : params) {
                call.addElement(param.getName()).setText(param.getValue());
            }
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            // SOAPAction joins namespace and method with nothing between, so namespace urn:a/ and
            // method getFileModel give "urn:a/getFileModel".
            conn.setRequestProperty("SOAPAction", "\"" + namespace + method + "\"");
            OutputStream out = conn.getOutputStream();
            out.write(request.asXML().getBytes("UTF-8"));
            out.close();
            // A status other than 200 skips reading the body and leaves result null.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                // local-name() matches return whatever its prefix or namespace, and the first
                // match in document order wins.
                Node answer = SAXReader.createDefault().read(conn.getInputStream())
                        .selectSingleNode("//*[local-name()='return']");
                if (answer != null) {
                    result = answer.getText();
                }
            }
            conn.disconnect();
        } catch (Exception e) {
            ErrorLogger.log(e, this);
        }
        // This call sits outside the try, so taskexecute also runs after an exception.
        taskexecute(result, false);
    }

    public abstract void taskexecute(String result, boolean cancelled);
}
