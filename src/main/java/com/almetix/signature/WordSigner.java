/*
 * Signs a Word document reached through a remote office service and later checks that signature.
 * Signing gathers document text plus some shape text and counts, strips listed control codes,
 * MD5-hashes it with the seal fields of SignatureData, signs that hash as PKCS#7 with a
 * certificate file, and stores it as Base64 text in a hidden textbox grouped with pictures under a
 * fixed name. Verifying finds that group, decodes and parses the text, recomputes the hash from
 * the current document and checks it with Pkcs7Verifier. Both sides share extractDocText,
 * stripControlChars and computeSignHash, so changing them breaks existing signatures.
 */
package com.almetix.signature;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import cn.norvavio.moffice.service.Variant;
import cn.norvavio.moffice.service.doc.MsoShapeType;
import cn.norvavio.moffice.service.doc.MsoTextOrientation;
import cn.norvavio.moffice.service.doc.MsoTriState;
import cn.norvavio.moffice.service.doc.WdInformation;
import cn.norvavio.moffice.service.doc.WrapType;
import cn.norvavio.moffice.service.doc.Document;
import cn.norvavio.moffice.service.doc.GroupShapes;
import cn.norvavio.moffice.service.doc.InlineShapes;
import cn.norvavio.moffice.service.doc.Shape;
import cn.norvavio.moffice.service.doc.Shapes;

import com.almetix.openssl.signature.KGOpenSSLSignature;
import com.almetix.pageimage.Base64Util;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class WordSigner {

    /**
     * Set by extractDocText on each call and read only inside its loop.
     */
    private Shapes shapes;
    private InlineShapes inlineShapes;
    private final String signTag = "ISignature";
    /**
     * Put in front of the XML before Base64 encoding and used as the group name; verifySignature
     * finds the group and cuts the XML by this exact text, so changing it stops existing documents
     * from verifying.
     */
    private final String signMarker = "iSignature for word and wps";
    private Document document;

    public WordSigner(Document document) {
        this.document = document;
    }

    /**
     * Adds a 160x160 picture at page position 350,550 above the text and then shows or hides it;
     * returns null if the remote call fails.
     */
    private Shape insertImage(String picPath, boolean showPic) {
        Shape pic = null;
        try {
            document.getApplication().getSelection().getInformation(WdInformation.wdVerticalPositionRelativeToPage);
            document.getApplication().getSelection().getInformation(WdInformation.wdHorizontalPositionRelativeToPage);
            // 在固定位置插入图片
            pic = document.getShapes().addPicture(picPath, false, false, 350, 550, 160, 160, 0, WrapType.TopOfText);
            setShapeVisible(pic, showPic);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return pic;
    }


    /**
     * 解析信任的xml数据
     *
     * @param xml 解析的xml数据
     */
    private SignatureData parseSignData(String xml) {
        SignatureData data = new SignatureData();
        SignatureXml parser = new SignatureXml();
        // The parser fills the given object in place, and that same object is returned.
        parser.parse(xml, data);
        return data;
    }

    /**
     * 文档提取文字内容及图形对象数量
     */
    private String extractDocText() {

        // On a RemoteException the text gathered so far is returned, so a failed call can yield a
        // partial or empty string.
        String text = "";
        try {
            shapes = document.getShapes();
            inlineShapes = document.getInlineShapes();
            // 获取Document对象所有文本内容
            text = document.getContent().getText();
            // 获取图形对象数量
            int shapesCount = getShapeCount();
            // 艺术字对象数量
            int picCharnum = 0;
            // Inline shapes add no text, only their count, which is appended at the end.
            long graphicCharnum = inlineShapes.getCount();
            // Shape indices run from 1 to the count, as in the office object model.
            for (int i = 1; i <= shapesCount; i++) {
                if (shapes.item(i).getType() == MsoShapeType.msoPicture) {
                    // 图片不计入文本
                }
                if (shapes.item(i).getType() == MsoShapeType.msoTextEffect) {
                    picCharnum += 1;
                    // Text-effect shapes add their shape name, not their text, and are also
                    // counted.
                    text += shapes.item(i).getName();
                }
                if (shapes.item(i).getType() == MsoShapeType.msoTextBox) {
                    String data = shapes.item(i).getTextFrame().getTextRange().getText();
                    text += data;
                }
                if (shapes.item(i).getType() == MsoShapeType.msoAutoShape) {
                    String temp = "";
                    // hasText is checked first, so auto shapes with no text add nothing.
                    if (shapes.item(i).getTextFrame().hasText()) {
                        temp = shapes.item(i).getTextFrame().getTextRange().getText();
                    }
                    text += temp;
                }
                if (shapes.item(i).getType() == MsoShapeType.msoGroup) {
                    // 组合对象不计入文本
                }
            }
            // Counts are appended as decimal digits, text-effect count first: 2 text effects and 3
            // inline shapes make the text end in "23"; a zero count adds nothing.
            if (picCharnum != 0) {
                text += picCharnum;

            }
            if (graphicCharnum != 0) {
                text += graphicCharnum;

            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return text;

    }

    /**
     * 拼接用于生成签名域的签名参数
     *
     * @param signData 拼接的开章数据
     */
    private String concatSignFields(SignatureData signData) {

        // Fields are joined with no separator in a fixed order; verification rebuilds this from
        // the parsed XML, so the order must match on both sides. By Java string rules a null field
        // adds the text "null".
        String iSigResult = "";
        iSigResult = iSigResult + signData.getSealOwner();// 章持有者
        iSigResult = iSigResult + signData.getSealIssuer();// 印章签发者
        iSigResult = iSigResult + signData.getSealDept();// 印章单位信息
        iSigResult = iSigResult + signData.getDeviceId();// 设备id
        iSigResult = iSigResult + signData.getSignMode();// 签名模式
        iSigResult = iSigResult + signData.getSignTime();// 盖章时间
        iSigResult = iSigResult + signData.getIpAddress();// 设备ipv4
        iSigResult = iSigResult + signData.getMacAddress(); // 设备mac地址
        iSigResult = iSigResult + signData.getClientVersion(); // 客户端版本
        iSigResult = iSigResult + signData.getImageType(); // 图片类型
        iSigResult = iSigResult + signData.getEngineVersion(); // 引擎版本

        return iSigResult;

    }

    /**
     * md5签原文
     *
     * @param signData
     * @param text
     */
    private String computeSignHash(SignatureData signData, String text) {
        // The result is md5Hex(md5Hex(text) + md5Hex(fields)), a 32-character lowercase hex
        // string; signDocument signs it and verifySignature recomputes it.
        String iSigResult = concatSignFields(signData);
        Log.d("bb", "iSigResult=" + iSigResult);

        String docTextHash = md5Hex(text);
        Log.d("bb", "docTextHash=" + docTextHash);
        return md5Hex(docTextHash + md5Hex(iSigResult));
    }

    /**
     * 获取印章信任数据块
     *
     * @param hashText 印章hashcode
     * @param signData
     */
    private String getISignatureText(String hashText, SignatureData signData) {

        Log.d("bb", "getISignatureText");
        String result = "";
        try {

            // The marker goes first so verifySignature can skip exactly its length; the whole text
            // is turned into GBK bytes and then Base64, and any failure leaves an empty string.
            result = signMarker + new SignatureXml().build(hashText, signData);
            result = Base64Util.encodeText(result.getBytes("GBK"), "GBK");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * A failed remote call is ignored, leaving the shape's visibility as it was.
     */
    private void setShapeVisible(Shape shape, boolean showPic) {
        try {
            if (showPic) {
                shape.setVisible(MsoTriState.msoTrue);
            } else {
                shape.setVisible(MsoTriState.msoFalse);
            }
        } catch (RemoteException e) {
        }
    }

    /**
     * Builds a 50x30 textbox at 350,550 anchored to the current selection range, with its line,
     * fill and the shape itself hidden; on a RemoteException it returns null, and signDocument's
     * next call on it then throws into its catch, giving false.
     */
    private Shape createSignBox() {
        Shape signBox = null;
        try {
            Variant v = document.getSelection().getInformation(WdInformation.wdVerticalPositionRelativeToPage);
            float x = (Float) document.getSelection().getInformation(WdInformation.wdHorizontalPositionRelativeToPage).value;
            float y = (Float) v.value;
            int d_x = (int) x;
            int d_y = (int) y;
            // 文本框添加数字签名
            signBox = document.getShapes().addTextbox(MsoTextOrientation.msoTextOrientationDownward,
                    350, 550, 50, 30, document.getSelection().getRange());
            signBox.getLine().setVisible(MsoTriState.msoFalse);

            signBox.getFill().setVisible(MsoTriState.msoFalse);
            signBox.setVisible(MsoTriState.msoFalse);

        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return signBox;
    }

    /**
     * 删除不合法字符
     *
     * @param str
     */
    private String stripControlChars(String str) {
        // Each listed two-digit hex code is turned into a one-character string by hexToString and
        // every occurrence is removed; code 0c is instead replaced by the two characters 0 and f.
        // Signing and verifying both run this on the extracted text, so the hash sees the same
        // cleaned string.
        String tempData = str;

        if (tempData.contains(hexToString("07"))) {
            tempData = tempData.replace(hexToString("07"), "");
        }
        if (tempData.contains(hexToString("01"))) {
            tempData = tempData.replace(hexToString("01"), "");
        }
        if (tempData.contains(hexToString("08"))) {
            tempData = tempData.replace(hexToString("08"), "");
        }
        if (tempData.contains(hexToString("15"))) {
            tempData = tempData.replace(hexToString("15"), "");
        }
        if (tempData.contains(hexToString("2f"))) {
            tempData = tempData.replace(hexToString("2f"), "");
        }
        tempData = tempData.replace(hexToString("0c"), "0f");
        return tempData;
    }

    /**
     * 证书签名
     *
     * @param signData
     * @param certPath
     * @param pwd
     */
    private boolean signAndFill(SignatureData signData, String certPath, String pwd) {
        // 获取证书信息
        String signInfo = KGOpenSSLSignature.GetPKCS7Sign(certPath, pwd, signData.getSignData());

        // GetPKCS7Sign signs the current signData value, which signDocument has just set to the
        // hash; an empty or null result counts as failure, and signData is left unchanged.
        if (TextUtils.isEmpty(signInfo)) {

            return false;
        }
        // On success the hash in signData is replaced by the signature text, and certData gets the
        // Base64 of the raw certificate file.
        signData.setSignData(signInfo);
        byte[] certData = readFileBytes(certPath);
        signData.setCertData(Base64Util.encode(certData, "GBK"));
        return true;

    }

    /**
     * 文件流获取证书
     *
     * @param certPath
     */
    private byte[] readFileBytes(String certPath) {
        // Reads the whole file in 16 KB chunks; any exception is swallowed and the bytes read so
        // far, possibly none, are returned.
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        try {
            FileInputStream fi = new FileInputStream(certPath);
            InputStream in = new BufferedInputStream(fi);
            byte[] buf = new byte[16384];
            int len;
            while ((len = in.read(buf)) != -1) {
                if (len > 0) {
                    bo.write(buf, 0, len);
                }
            }
            in.close();
        } catch (Exception e) {
        }
        return bo.toByteArray();
    }

    /**
     * 获取图形对象数量
     *
     * @throws RemoteException
     */
    private int getShapeCount() throws RemoteException {
        // The service returns a long; it is cast to int, and the shapes collection is fetched anew
        // on each call.
        return (int) document.getShapes().getCount();
    }

    /**
     * @param str
     * @return md5摘要的十六进制字符串
     */
    private String md5Hex(String str) {
        char buf[] = null;
        try {

            // Digest of the GBK bytes of str; MD5 gives 16 bytes, so the hex result is 32
            // characters.
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(str.getBytes("GBK"));
            byte bytes[] = md.digest();

            Log.d("bb", "md=" + new String(bytes));

            char hexChars[] = new char[] { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c',
                    'd', 'e', 'f' };
            int j = bytes.length;
            buf = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte b = bytes[i];
                // Each byte gives its high nibble, then its low one: for byte 0xA7, (b >>> 4) &
                // 0xf masks off the sign extension and leaves 0xA, giving 'a', and b & 0xf is 7,
                // giving '7'.
                buf[k++] = hexChars[b >>> 4 & 0xf];
                buf[k++] = hexChars[b & 0xf];
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            buf = null;
        }

        // Null when hashing fails, for example when str is null.
        return buf == null ? null : new String(buf);
    }

    /**
     * 使用客户端证书对文档进行签名
     *
     * @param signData   签名需要的数据
     * @param path       证书文件路径，现在只支持pfx证书
     * @param password   证书密码
     * @return true为成功，false为失败
     */
    public boolean signDocument(SignatureData signData, String path, String password) {
        String text;
        Shape signBox;
        String newHashCode;
        boolean result = false;
        try {
            // 获取文档所有文本以及图片等对象数量
            text = extractDocText();
            text = stripControlChars(text);

            // 计算文档hash值
            newHashCode = computeSignHash(signData, text);
            // The hash goes into both fields; signAndFill then replaces signData with the
            // signature, while md5Data keeps the hash.
            signData.setSignData(newHashCode);
            signData.setMd5Data(newHashCode);

            // 开章
            if (signAndFill(signData, path, password)) {

                // 新建一个文本框，此时选中了文本框，光标闪动在文本框内
                signBox = createSignBox();

                // 设置隐藏文字内容
                String signDataXml = getISignatureText(newHashCode, signData);
                // The encoded marker plus XML becomes the textbox text that verifySignature reads
                // back.
                signBox.getTextFrame().getTextRange().setText(signDataXml);

                // Four pictures are added and only the first is shown; verifySignature reads
                // groups of four or five items and, on failure, shows the fourth item of a
                // five-item group.
                insertImage("/sdcard/testSignature.png", true);
                insertImage("/sdcard/testSignature.png", false);
                insertImage("/sdcard/testError.png", false);
                insertImage("/sdcard/testQuestion.png", false);


                // 构建自由组合
                document.getSelection().getShapeRange().group();
                // The grouped range gets the marker as its name, which is how verifySignature
                // finds it.
                document.getSelection().getShapeRange().setName(signMarker);

                result = true;
            }

        } catch (Exception e) {
            // Any exception, including a null textbox from createSignBox, leaves result false.
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 将16进制数据转成字符串
     *
     * @param hexStr
     */
    private String hexToString(String hexStr) {
        // Each pair of hex digits makes one byte, so an odd last digit is ignored, and a pair that
        // fails to parse leaves that byte 0. The bytes are read as UTF-8, and if that fails the
        // input text itself is returned.
        byte[] bytes = new byte[hexStr.length() / 2];
        String str = hexStr;
        for (int i = 0; i < bytes.length; i++) {
            try {
                bytes[i] = (byte) (Integer.parseInt(hexStr.substring(2 * i, 2 * i + 2), 16) & 0xff);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            str = new String(bytes, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * 获取并且验证文档中的签名
     *
     * @param context
     * @return 验签结果，true为成功，false为失败
     */
    public boolean verifySignature(Context context) {
        String dataString;
        String dataContent;
        String isignature = "";
        try {
            // The text is rebuilt exactly as in signDocument so the recomputed hash can match.
            dataString = extractDocText();
            dataString = stripControlChars(dataString);
            // 获取图形对象数量
            int shapesCount = getShapeCount();
            Shapes shapes = document.getShapes();
            // Every group named with the marker is checked, so a later match overwrites the text
            // taken from an earlier one.
            for (int i = 1; i <= shapesCount; i++) {
                if (shapes.item(i).getType() == MsoShapeType.msoGroup) {
                    String tem = shapes.item(i).getName();
                    if (tem.equals(signMarker)) {
                        GroupShapes groupItems = shapes.item(i).getGroupItems();
                        int count = (int) groupItems.getCount();

                        Log.i("bb", "shape.getCount()=" + count);
                        // Only groups of four or five items are read; the first item that is not a
                        // picture is taken as the signature textbox.
                        if (count == 4 || count == 5) {
                            for (int x = 1; x <= count; x++) {

                                if (groupItems.item(x).getType() != MsoShapeType.msoPicture) {
                                    isignature = groupItems.item(x).getTextFrame().getTextRange().getText();
                                    break;
                                } else {
                                    continue;

                                }
                            }
                        }
                    }
                }
            }
            // Empty means no matching group was found or its textbox held no text.
            if (!isignature.equals("")) {
                isignature = Base64Util.decodeToString(isignature, "GBK");
                if (isignature.contains(signMarker)) {

                    // The marker must lead the decoded text, as getISignatureText writes it; the
                    // kept part runs from just after it to the end of the closing tag. If the tag
                    // is missing, indexOf gives -1, substring throws, and the catch returns false.
                    int startOffset = signMarker.length();
                    int endPos = isignature.indexOf("</iSignature>");
                    int endOffset = "</iSignature>".length();
                    isignature = isignature.substring(startOffset, endPos + endOffset);
                    String endString = isignature;
                    SignatureData signatureData = parseSignData(new String(endString));

                    Log.d("bb", "signData=" + signatureData.getSignData());
                    Log.d("bb", "Md5Data=" + signatureData.getMd5Data());
                    // signData holds the Base64 PKCS#7 signature written by signAndFill, so it is
                    // decoded to bytes here.
                    byte[] sign = Base64Util.decode(signatureData.getSignData(), "GBK");
                    // Recomputed from the current text and the stored seal fields, so any edit to
                    // the counted text or to those fields changes it.
                    dataContent = computeSignHash(signatureData, dataString);
                    Log.d("bb", "hashData=" + dataContent);


                    // The hex hash holds only ASCII characters, so getBytes with the default
                    // charset gives one byte per character.
                    byte[] originalBytes = dataContent.getBytes();
                    // 验证
                    Pkcs7Verifier verifier = new Pkcs7Verifier(context);
                    verifier.setSignature(sign);
                    verifier.setSignedContent(originalBytes);
                    boolean v = verifier.verify();

                    // On failure the fourth item and its group are made visible, but only in
                    // five-item groups.
                    if (!v) {
                        // 验证失败回填
                        for (int i = 1; i <= shapesCount; i++) {
                            if (shapes.item(i).getType() == MsoShapeType.msoGroup && shapes.item(i).getName().equals(signMarker)) {
                                GroupShapes groupItems = shapes.item(i).getGroupItems();
                                int count = (int) groupItems.getCount();
                                if (count == 5) {
                                    groupItems.item(4).setVisible(MsoTriState.msoTrue);
                                    shapes.item(i).setVisible(MsoTriState.msoTrue);
                                }
                            }
                        }

                    }
                    return v;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception was caught.
        return false;

    }
}
