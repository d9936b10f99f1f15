/*
 * Turns the service's getFileModel answer into a FileModel, reading id, fileName and url from the
 * root's children whatever the root is called.
 */
package com.belsario.filedownload.business.filedownload.parser;

import com.belsario.filedownload.business.filedownload.data.FileModel;

import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

import java.io.StringReader;

/**
 * Reads the web service's answer to getFileModel:
 * {@code <file><id>..</id><fileName>..</fileName><url>..</url></file>}.
 */
public class FileModelParser {
    public static FileModel parse(String xml) throws DocumentException {
        Element file = SAXReader.createDefault().read(new StringReader(xml)).getRootElement();
        FileModel model = new FileModel();
        // elementText gives null for a missing child, which replaces the model's empty default;
        // downloadMode stays 0.
        model.setId(file.elementText("id"));
        model.setFileName(file.elementText("fileName"));
        model.setUrl(file.elementText("url"));
        return model;
    }
}
