/*
 * Reads an electronic identity certificate from a contactless card by relaying card commands
 * between the card and a remote service. getAppeidCode runs on a new thread: findIdCarrier picks a
 * carrier from the eID SDK status list, TcpClient connects, and fetchAppeidCode opens an eID
 * session and interprets the service's encrypted reply before onSuccess or onFailed is called.
 * readElectronicCert opens a card session, sends card bytes and a challenge over TCP, and passes
 * the reply to relayApdu, which runs it on the card and then calls readCipherData and readFileData
 * to read the cipher file in chunks and upload it. The card-reading steps return int codes, where
 * 999 marks a fixed success reply and other values are parsed from reply text. Shared state lives
 * in the static ReaderState and NfcConnector fields and in this singleton's cardData.
 */
package com.veltefen.idocr.nfc;

import android.annotation.SuppressLint;
import android.nfc.Tag;
import android.text.TextUtils;
import android.util.Base64;

import cn.eid.mobile.opensdk.authapi.ReqParams;
import cn.eid.mobile.opensdk.authapi.StringResult;
import cn.eid.mobile.opensdk.authapi.TeIDAbilitiesTag;
import cn.eid.mobile.opensdk.authapi.TeIDAuthEngine;
import cn.eid.mobile.opensdk.authapi.TeIDInfo;
import cn.eid.mobile.opensdk.authapi.TeIDResultCode;
import cn.eid.mobile.opensdk.authapi.TeIDStatus;
import cn.eid.mobile.opensdk.authapi.TeIDStatusList;
import cn.eid.mobile.opensdk.authapi.TeIDType;

import com.veltefen.idocr.sdk.bean.VeltefenResult;
import com.veltefen.jni.EIDReadCardJNI;

import java.io.UnsupportedEncodingException;
import java.util.List;

/**
 * Results reach callers through onSuccess and onFailed from BaseResultHandler; failure codes are
 * either fixed here or parsed from service replies.
 */
public class EidCardReader extends BaseResultHandler{
    public static EidCardReader instance;
    public CardData cardData;

    /**
     * Lazily creates the shared reader; the second null check inside the class lock keeps two
     * racing first calls from building two instances.
     */
    public static EidCardReader getInstance() {
        if (instance == null) {
            synchronized (EidCardReader.class) {
                if (instance == null) {
                    instance = new EidCardReader();
                }
            }
        }
        return instance;
    }


    /**
     * Stays null until readFileData has stored data on the ReaderState.keepCardData path.
     */
    public CardData getCardData() {
        if (cardData != null) {
            return cardData;
        }
        return null;
    }

    /**
     * Walks the SDK's eID status list and returns the carrier id of the first entry whose app
     * request code call succeeds and whose info is non-null; entries that fail either check are
     * logged and skipped. An empty string means the list call failed or no entry qualified, which
     * getAppeidCode turns into onFailed(-99012).
     */
    public final String findIdCarrier() {
        long errorCode = -1;
        TeIDAuthEngine handlerSync =  TeIDAuthEngine.eID_GetInstance(ReaderState.context);
        ReqParams reqParams = new ReqParams();
        TeIDStatusList statusList = new TeIDStatusList();
        errorCode = handlerSync.eID_GeteIDStatusList(reqParams, statusList);
        // errorCode is reused for each per-entry request below, and a failed entry does not stop
        // the loop.
        if (TeIDResultCode.RC_00.getIndex() == errorCode) {
            int index = 1;
            Logger.log("eID状况列表如下：" + "\n\n", Logger.DEBUG);
            for (TeIDStatus teIDStatus : statusList.statusList) {
                Logger.log("eID载体 " + index++ + " ---->\n\n", Logger.DEBUG);
                Logger.log("eID载体设备/厂商标识：" + teIDStatus.getIssuer() + "\n\n", Logger.DEBUG);

                // 可能为null
                TeIDType eIDType = teIDStatus.geteIDType();
                if (null != eIDType) {
                    Logger.log("eID通信类型：" + eIDType.toString() + "\n\n", Logger.DEBUG);
                } else {
                    Logger.log("eID通信类型：" + "无" + "\n\n", Logger.DEBUG);
                }

                //可能为null
                TeIDAbilitiesTag eIDAbilitiesTag = teIDStatus.geteIDAbilitiesTag();
                if (null != eIDAbilitiesTag) {
                    Logger.log(("eID能力标识：") + eIDAbilitiesTag.getMeaning() + "(" + eIDAbilitiesTag.toString() + " | 0x" + Long.toHexString(eIDAbilitiesTag.getIndex()) + ")" + String.valueOf(eIDType) + "\n\n",Logger.DEBUG);
                } else {
                    Logger.log("eID能力标识：" + "无" + "\n\n",Logger.DEBUG);
                }

                StringResult strRetVal = new StringResult();
                // Only the result code of this call decides whether this entry's info is looked
                // at.
                errorCode = handlerSync.eID_GeteIDAppReqCode(teIDStatus, strRetVal);
                if (TeIDResultCode.RC_00.getIndex() == errorCode) {
                    // 可能为null
                    TeIDInfo teInfo = teIDStatus.geteIDInfo();
                    if (null != teInfo) {
                        Logger.log("eID载体相关信息：" + teInfo.toJSONString() + "\n\n", Logger.DEBUG);
                        return teInfo.getIdcarrier();
                    } else {
                        Logger.log("eID载体相关信息：" + "无：" + "\n\n", Logger.DEBUG);
                    }
                } else {
                    Logger.log("eID应用请求码获取失败：" + handlerSync.eID_GetLastError() + "\n\n",Logger.DEBUG);
                }
            }
        } else {
            Logger.log("eID状况列表为空：" + handlerSync.eID_GetLastError(), Logger.DEBUG);
        }
        return "";
    }


    /**
     * Resets the ReaderState flags, then opens an ISO-DEP connection for the tag and hands reading
     * to ReadTaskManager. synchronized keeps two tag callbacks from resetting state and connecting
     * at the same time. A nonzero connect code is passed to onFailed as is, and any exception
     * becomes onFailed(-93003).
     */
    @SuppressLint("MissingPermission")
    public synchronized void readEcCard(Tag tag) {

        Logger.log("读取ECCard", Logger.INFO);
        ReaderState.T = null;
        //初始化状态
        ReaderState.E = true;
        ReaderState.H = false;
        ReaderState.q = 0;
        ReaderState.I = 2;
        try {
            // A connect is attempted only when NfcConnector.isoDep is null. Otherwise the call does
            // nothing and reports no result.
            if (NfcConnector.isoDep == null) {
                int errorCode = NfcConnector.getInstance().connect(NfcType.NFC_ISO_DEP, tag);
                if (errorCode == 0) {
                    // The connect time is recorded before the read task starts, so it is always
                    // set once reading runs.
                    ReaderState.connectTime = System.currentTimeMillis();
                    Logger.log("NfcReadECCard--mlen:" + ReaderState.port + "   mip " + ReaderState.host, Logger.DEBUG);
                    ReadTaskManager.getInstance().startRead();
                } else {
                    onFailed(errorCode);
                }
            }
        } catch (Exception e) {
            onFailed(-93003);
            Logger.log(e);
        }
    }

    /**
     * Takes "in;out", two Base64 strings whose decoded bytes are hex text, runs the out command
     * and then the in command on the card, strips the status from the in response and passes the
     * remaining bytes, Base64 encoded, to readCipherData as the prefix of the later upload. A
     * string without ';' throws when apdus[1] is read, and readElectronicCert's catch turns that
     * into -13012.
     */
    public final int relayApdu(String apdu) throws UnsupportedEncodingException {

        String[] apdus = apdu.split(";");
        String incmd = apdus[0];
        String outcmd = apdus[1];
        Logger.log(" incmd " + incmd, Logger.DEBUG);
        Logger.log("outcmd  " + outcmd, Logger.DEBUG);

        //out
        byte[] out_cmd = android.util.Base64.decode(outcmd, android.util.Base64.NO_WRAP);
        Logger.log("out cmd    = " + HexUtils.toHex(out_cmd), Logger.DEBUG);
        // The decoded bytes are text, so reading them as UTF-8 gives the hex digits that
        // HexUtils.fromHex turns into the command bytes.
        String outcmd_hex = new String(out_cmd, "UTF-8");
        Logger.log("out cam hex : " + outcmd_hex, Logger.DEBUG);
        byte[] out = EIDReadCardJNI.getInstance().apduFun(HexUtils.fromHex(outcmd_hex), true);
        Logger.log("out cmd  " + HexUtils.toHex(out), Logger.DEBUG);
        byte[] in;
        // -112 is 0x90 as a signed byte, so this accepts a status starting at the second-to-last
        // byte (...9000) or the third-to-last (...900000); anything else returns -33001 before the
        // in command runs.
        if (!(out[out.length - 2] == -112 || out[out.length - 3] == -112)) {
            return -33001;
        }
        //incmd
        byte[] in_cmd = android.util.Base64.decode(incmd, android.util.Base64.NO_WRAP);
        Logger.log("in cmd    = " + HexUtils.toHex(in_cmd), Logger.DEBUG);
        String incmd_hex = new String(in_cmd, "UTF-8");
        Logger.log("change Hex : " + outcmd_hex, Logger.DEBUG);
        in = EIDReadCardJNI.getInstance().apduFun(HexUtils.fromHex(incmd_hex), true);
        Logger.log("in cmd  response   " + HexUtils.toHex(in), Logger.DEBUG);
        // Example: a response "AABB9000" leaves data "AABB", whose two bytes are Base64 encoded as
        // "qrs=".
        String returns_hex = HexUtils.toHex(in);

        String data="";
        // Only the trailing status is removed, "9000698500", "900000" or "9000", so data bytes that
        // happen to hold the same pattern stay.
        if(returns_hex.endsWith("9000698500")){
            data = returns_hex.substring(0, returns_hex.length() - 10);
        }else if(returns_hex.endsWith("900000")){
            data = returns_hex.substring(0, returns_hex.length() - 6);
        }else if(returns_hex.endsWith("9000")){
            data = returns_hex.substring(0, returns_hex.length() - 4);
        }else{
            // Any other ending has no success status, so -13012 is returned and the cipher file is
            // never read.
            return -13012;
        }
        byte[] bytes = HexUtils.fromHex(data);
        String result = android.util.Base64.encodeToString(bytes, android.util.Base64.NO_WRAP);
        return readCipherData(result);
    }


    /**
     * 读取电子证照
     */
    public int readElectronicCert(final String appeidcode, final String idcarrier, final String ip, final long port) {

        // Opens a card session through SecureChannel, then sends four fixed commands to the card,
        // stopping with -13012 at the first one without a success status. The first 8 bytes of the
        // third response (Base64) and the first 16 of the fourth (hex) go to the service as
        // "idcc;random". A reply of 10 characters or fewer is parsed as an error code, and a
        // longer one is relayed to the card by relayApdu. Any exception returns -13012.
        int res = 0;
        try {
            Logger.log(" ------------------------  电子 证照 start ------------------------- ", Logger.INFO);
            res = SecureChannel.getInstance().openCardSession(appeidcode, idcarrier, ip, port);
            if (res == 0) {
                byte[] sendbyte_readDIR = {0x00, (byte) 0xA4, 0x04, 0x00, 0x08, (byte) 0xA0, 0x00, 0x00, 0x00, 0x03, 0x45, 0x49, 0x44};
                //  读表头
                byte[] sendbyte_readZX = {0x00, (byte) 0xA4, 0x00, 0x00, 0x02, (byte) 0x40, (byte) 0x00};
                // 读基础信息
                byte[] sendbyte_readBASE = {0x00, (byte) 0xB0, 0x00, 0x08, 0x08};
                //  发随机数
                byte[] sendbyte_random = {0x00, (byte) 0x84, 0x00, 0x00, 0x10};

                byte[] out = EIDReadCardJNI.getInstance().apduFun(sendbyte_readDIR, true);
                // Only this first check requires more than 4 bytes; the later checks index
                // out.length - 3 directly, so a response shorter than 3 bytes throws and the catch
                // returns -13012.
                if (out.length > 4 && (out[out.length - 2] == -112 || out[out.length - 3] == -112)) {
                    Logger.log("   apdu   return       " + HexUtils.toHex(out) + "  out.length " + out.length + " out.length-1=" + out[out.length - 2] + " out.length=" + out[out.length - 2] + " out.length-3=" + out[out.length - 3], Logger.DEBUG);

                    out = EIDReadCardJNI.getInstance().apduFun(sendbyte_readZX, true);
                    Logger.log("      apdu1   return      " + HexUtils.toHex(out), Logger.DEBUG);
                    if (!(out[out.length - 2] == -112 || out[out.length - 3] == -112)) {
                        Logger.log("readEC错误2", Logger.DEBUG);
                        return -13012;
                    }

                    out = EIDReadCardJNI.getInstance().apduFun(sendbyte_readBASE, true);
                    Logger.log("      apdu2   return      " + HexUtils.toHex(out), Logger.DEBUG);
                    if (!(out[out.length - 2] == -112 || out[out.length - 3] == -112)) {
                        Logger.log("readEC错误1", Logger.DEBUG);
                        return -13012;
                    }

                    // The response must hold at least 8 bytes or arraycopy throws into the catch.
                    byte[] idccbasebyte = new byte[8];
                    System.arraycopy(out, 0, idccbasebyte, 0, 8);
                    String base_idcc = android.util.Base64.encodeToString(idccbasebyte, android.util.Base64.NO_WRAP);
                    Logger.log("    idcc    " + base_idcc, Logger.DEBUG);

                    // This response must hold at least 16 bytes; the leading 16 are sent hex
                    // encoded as the random part.
                    out = EIDReadCardJNI.getInstance().apduFun(sendbyte_random, true);
                    Logger.log("      apdu3   return      " + HexUtils.toHex(out), Logger.DEBUG);
                    if (!(out[out.length - 2] == -112 || out[out.length - 3] == -112)) {
                        Logger.log("readEC错误", Logger.DEBUG);
                        return -13012;
                    }
                    byte[] base_random = new byte[16];
                    System.arraycopy(out, 0, base_random, 0, 16);
                    String apdu_random = HexUtils.toHex(base_random);
                    Logger.log("    random    " + apdu_random, Logger.DEBUG);

                    //send
                    String send = base_idcc + ";" + apdu_random;
                    byte[] datas = HexUtils.fromHex(HexUtils.textToHex(send));
                    String result1 = TcpClient.getInstance().send(datas);
                    Logger.log("   result        " + result1, Logger.DEBUG);
                    String resultStr = HexUtils.hexToText(result1);
                    Logger.log("   resultStr        " + resultStr, Logger.DEBUG);
                    // A short reply is an error code, not a relay string: "22003" and "20002" gain
                    // a minus sign and each 'F' becomes '-', so "F13012" parses to -13012. An
                    // empty reply fails the parse and the catch returns -13012.
                    if (TextUtils.isEmpty(resultStr) || resultStr.length() <= 10) {
                        Logger.log(" 错误码  resultStr  2 " + resultStr, Logger.DEBUG);
                        if (resultStr.equals("22003") || resultStr.equals("20002")) {
                            resultStr = "-" + resultStr;
                        }
                        Logger.log(" 错误码  resultStr  2 " + resultStr, Logger.DEBUG);
                        res = Integer.parseInt(resultStr.replaceAll("F", "-"));
                        return res;
                    }
                   // A longer reply is an "in;out" pair that relayApdu runs on the card, and its
                   // code becomes this method's result.
                   res = relayApdu(resultStr);
                } else {
                    Logger.log("readEC错误3", Logger.DEBUG);
                    return -13012;
                }

            } else {
                Logger.log("readEC错误4:"+res, Logger.DEBUG);
                return res;
            }
        } catch (Exception e) {
            Logger.log(e);
            return -13012;
        }

        return res;
    }

    /**
     * 获取appeidCode
     *
     */
    public void getAppeidCode(){
        // Does the eID setup on a new thread, so this call returns at once and the outcome arrives
        // later through onSuccess or onFailed. The steps stop at the first failure: no carrier
        // gives -99012, a nonzero TCP connect code is passed on as is, and an empty request id
        // gives -13002.
        Logger.log("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~获取appeidcode~~~~~~~~~~~~~~~~~~~~~~~~~~~~~"+"ip:"+ReaderState.host,Logger.INFO);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 1  通过eidsdk 获取 idcarryer
                String idcarryer = findIdCarrier();
                Logger.log("appeid" + idcarryer, Logger.DEBUG);
                if (TextUtils.isEmpty(idcarryer)) {
                    //失败
                    onFailed(-99012);
                    return;
                }

                // 连接tcp
                int tcpStatus = TcpClient.getInstance().connect();
                if (tcpStatus == 0) {
                    Logger.log("tcp连接状态:" + tcpStatus, Logger.INFO);
                } else {
                    onFailed(tcpStatus);
                    return;
                }

                // 拿到读卡开始时间
                long readCardStart = System.currentTimeMillis();
                //获取随机数ri
                String ri = NetworkInfo.newRequestId();
                // requestId is stored before the empty check, so an empty id still replaces the
                // previous value.
                ReaderState.requestId = ri;
                if (TextUtils.isEmpty(ri)) {
                    onFailed(-13002);
                    return;
                }
                VeltefenResult result = new VeltefenResult(ri);
                String apputil = ReaderState.appId;
                // The suffix is derived from how far ReaderState.appId falls short of 32 characters.
                String signs = HexUtils.zeros(32 - apputil.length());
                // Example: an appId of 24 characters gets HexUtils.zeros(8) appended.
                apputil = apputil + signs;

                // fetchAppeidCode receives the request id as its third argument and the start time
                // as its fifth, and forwards both with the padded app id to openEidSession.
                int eidApiFlag = fetchAppeidCode(
                        ReaderState.appEidCode,
                        idcarryer,
                        ri,
                        apputil,
                        readCardStart);

                Logger.log("  while 2 flag  " + eidApiFlag, Logger.DEBUG);
                // Any positive code counts as success: 999 from the fixed reply, or a positive
                // number parsed from the service text. Zero and negative codes are failures.
                if (eidApiFlag > 0) {
                    //成功
                    Logger.log("getAppeidCode success" + eidApiFlag, Logger.INFO);
                    //接口监听
                    onSuccess(result);
                } else {
                    //失败
                    Logger.log("getAppeidCode failed" + eidApiFlag, Logger.INFO);
                    onFailed(eidApiFlag);
                }
            }

        }).start();
    }
    /**
     * 建立通道并获取appeidcode
     */
    public int fetchAppeidCode(final String appeidcode, final String idcarrier, final String ip, final String appidcode, final long port) {

        // Opens an eID session, encrypts the carrier id's hex text with ReaderState.sessionKey in
        // mode 1 and sends it. The reply is compared with two fixed values, then decrypted with
        // SM4DecryptJNI and read as text: the fixed marker gives 999, and anything else is parsed
        // as a code. A nonzero session result is returned as is, and any exception, including an
        // unparsable reply, gives -99012.
        try {
            Logger.log(" ------------------------  获取appeidcode start ------------------------- ", Logger.INFO);
            int res = SecureChannel.getInstance().openEidSession(appeidcode, ip, appidcode, port);
            if (res == 0) {
                String utils = HexUtils.textToHex(idcarrier);
                byte[] mutils = EIDReadCardJNI.getInstance().encryptJNI(utils, 1, ReaderState.sessionKey);
                String resputil = EIDReadCardJNI.getInstance().eidSendOUT(HexUtils.toHex(mutils));
                if (TextUtils.isEmpty(resputil)) {
                    return -99012;
                }

                // These two fixed replies map straight to fixed codes before decryption is tried.
                if (resputil.equals("3230303032")) {
                    return -20002;
                }

                if (resputil.equals("3232303033")) {
                    return -22003;
                }

                //反decode一次
                byte[] resbyte = EIDReadCardJNI.getInstance().SM4DecryptJNI(resputil, 0);
                String resultStr = HexUtils.hexToText(HexUtils.toHex(resbyte));
                Logger.log("  resultStr   " + resultStr, Logger.INFO);
                if (!TextUtils.isEmpty(resultStr) && resultStr.equals("ffffff000c8600900021fefe")) {
                    return 999;
                }else{
                    //特殊处理
                    if (resultStr.equals("22003") || resultStr.equals("20002")) {
                        resultStr = "-" + resultStr;
                    }
                }
                Logger.log(" 错误码  resultStr  datas2 " + resultStr, Logger.INFO);
                // The same minus and 'F' to '-' handling as in readElectronicCert applies; text
                // that is still not an integer throws into the catch and gives -99012.
                if(TextUtils.isEmpty(resultStr) ||TextUtils.isEmpty(resultStr.replaceAll("F", "-"))){
                    Logger.log("getAppeidCode:返回为空" + resultStr, Logger.INFO);
                    return -99012;
                }
                return Integer.parseInt(resultStr.replaceAll("F", "-"));
            } else {
                return res;
            }
        } catch (Exception e) {
            Logger.log(e);
            return -99012;
        }
    }

    /**
     *　循环读取数据
     */
    public final int readCipherData(String udp) {
        // Selects the cipher data file, reads its 2-byte length header and hands that length and
        // udp to readFileData. A failed status returns -13012, and so does any exception from
        // readFileData, such as a reply that does not parse.
        byte[] sendbyte_readZX;
        byte[] out;
        try {
            //----选择CIPHERDATA文件
            sendbyte_readZX = new byte[]{0x00, (byte) 0xA4, 0x00, 0x00, 0x02, (byte) 0x40, 0x01};
            out = EIDReadCardJNI.getInstance().apduFun(sendbyte_readZX, true);
            Logger.log("CipherData返回   " + HexUtils.toHex(out), Logger.DEBUG);
            // Same 0x90 status test as in relayApdu: the status may start at the second-to-last or
            // third-to-last byte.
            if (!(out[out.length - 2] == -112 || out[out.length - 3] == -112)) {
                return -13012;
            }
            //----读取CipherData文件内数据(头部两个数据 表示数据长度)
            sendbyte_readZX = new byte[]{0x00, (byte) 0xB0, 0x00, 0x00, 0x02};
            out = EIDReadCardJNI.getInstance().apduFun(sendbyte_readZX, true);
            Logger.log("CipherData数据返回   " + HexUtils.toHex(out), Logger.DEBUG);
            if (!(out[out.length - 2] == -112 || out[out.length - 3] == -112)) {
                return -13012;
            }
            byte[] datalenth = new byte[2];
            // Example: header bytes 01 2C give hex "012C" and a length of 300.
            System.arraycopy(out, 0, datalenth, 0, 2);
            //得到总长度
            int datas = Integer.parseInt(HexUtils.toHex(datalenth), 16);
            Logger.log("  输出 去90  datalenth= " + datas, Logger.DEBUG);
            //获取数据
            int result = readFileData(datas, udp);
            return result;
        } catch (Exception e) {
            Logger.log(e);
            return -13012;
        }
    }


    /***
     *  按128字节分包读取数据
     */
    public final int readFileData(int length, String udp) throws UnsupportedEncodingException {
        // Reads length bytes of file data starting after the 2-byte header, appends them Base64
        // encoded to udp after ';', and uploads the string in two halves. The first half goes
        // through eidSendOUT, and only a reply starting with "000000" lets the second half be
        // sent. A length of 2 or less skips the loop, so the upload carries the freshly allocated
        // all-zero buffer.
        byte[] out;
        byte[] datatotal = new byte[length];

        int num = 0;
        int last;
        // The loop reads the file in 128-byte chunks. The condition never changes, so it ends only
        // through a break after the last chunk, or through an error return. Example:
        // length 300 gives reads at file offsets 2 and 130 of 0x80 bytes each, then a last read at
        // 258 of 44 bytes, filling datatotal[0..300).
        while (2 < length) {
            // 数据在缓冲区中的偏移，文件读取偏移跳过头部两字节
            int offset = num * 128;
            int readint = 2 + offset;
            // last is measured from the file offset, which runs 2 ahead of the buffer offset, so
            // last + 2 in the final branch is exactly the count still missing from datatotal.
            last = length - readint;
            if (last < 128) {
                // 最后一包
                last+=2;
                Logger.log("last  " + last, Logger.DEBUG);
                // Example: readint 258 formats as "102" and last 44 as "2c", giving 00B001022C, a
                // read of 44 bytes at file offset 0x0102.
                String read = String.format("%03x", readint);

                String readto = Integer.toHexString(last);
                Logger.log("sss  " + read, Logger.DEBUG);
                String apdu = "";
                // 长度是1的 补0
                if (readto.length() == 1) {
                    apdu = ("00B00" + read + "0") + readto;
                } else {
                    apdu = "00B00" + read + readto;
                }
                Logger.log("apdu    " + apdu, Logger.DEBUG);
                out = EIDReadCardJNI.getInstance().apduFun(HexUtils.fromHex(apdu), true);
                Logger.log("getData数据返回   " + HexUtils.toHex(out), Logger.DEBUG);


                // Three trailing bytes are dropped from a ...900000 response and two from a
                // ...9000 one. Data lands at the buffer offset, not the file offset, and any other
                // ending stops the read with -13012.
                if (HexUtils.toHex(out).endsWith("900000")) {
                    System.arraycopy(out, 0, datatotal, offset, out.length - 3);
                } else if (HexUtils.toHex(out).endsWith("9000")) {
                    System.arraycopy(out, 0, datatotal, offset, out.length - 2);
                } else {
                    return -13012;
                }
                // This break after the last chunk is what ends the loop.
                break;

            } else {
                // The file offset is padded to four hex digits: 2 gives 00B0000280 and 130 gives
                // 00B0008280, each asking for 0x80 bytes.
                String read = Integer.toHexString(readint);
                String apdu;
                if (read.length() == 1) {
                    apdu = "00B0000" + read + "80";
                } else if (read.length() == 3) {
                    apdu = "00B00" + read + "80";
                } else {
                    apdu = "00B000" + read + "80";
                }
                Logger.log("apdu    " + apdu, Logger.DEBUG);
                out = EIDReadCardJNI.getInstance().apduFun(HexUtils.fromHex(apdu), true);
                Logger.log("apdu  " + apdu + "getData数据返回   " + HexUtils.toHex(out), Logger.DEBUG);
                if (HexUtils.toHex(out).endsWith("900000")) {
                    System.arraycopy(out, 0, datatotal, offset, out.length - 3);
                } else if (HexUtils.toHex(out).endsWith("9000")) {
                    System.arraycopy(out, 0, datatotal, offset, out.length - 2);
                } else {
                    return -13012;
                }
            }

            num++;
            Logger.log("num " + num + "  data " + HexUtils.toHex(datatotal), Logger.DEBUG);
        }
        String stringfin = udp + ";" +
                android.util.Base64.encodeToString(datatotal, android.util.Base64.NO_WRAP);
        Logger.log("     getData   s " + stringfin, Logger.DEBUG);
        // Example: a 9-character string splits into its first 4 and last 5 characters, since the
        // second half starts at length / 2.
        String arrStr1 = stringfin.substring(0, stringfin.length() / 2);
        String arrStr2 = stringfin.substring((stringfin.length() / 2));

        Logger.log("     arrStr    " + arrStr1, Logger.DEBUG);
        Logger.log("     arrStr2    " + arrStr2, Logger.DEBUG);
        String result1 = EIDReadCardJNI.getInstance().eidSendOUT(HexUtils.fromHex(HexUtils.textToHex(arrStr1)));

        String resultStr1 = HexUtils.hexToText(result1);
        Logger.log("  resultStrData   " + resultStr1, Logger.DEBUG);
        // Any other first reply is itself read as an error code.
        if (!TextUtils.isEmpty(resultStr1) && resultStr1.startsWith("000000")) {
            // When ReaderState.keepCardData is set, the result is kept in cardData for getCardData() and 999
            // is returned without parsing a code.
            if(ReaderState.keepCardData){
                //外部接口处理arraystr2
                cardData = TcpClient.getInstance().sendForCardData(HexUtils.fromHex(HexUtils.textToHex(arrStr2)));
                Logger.log(" eidSendOUT  st data  " + cardData.toString(), Logger.DEBUG);
                return 999;
            }
            // Without keepCardData the second half goes through TcpClient.send, and the reply text
            // decides the code.
            String result2 = TcpClient.getInstance().send(HexUtils.fromHex(HexUtils.textToHex(arrStr2)));
            Logger.log("     getData   retu1 " + result2, Logger.DEBUG);

            Logger.log(" ------------------------  电子 证照 end ------------------------- ", Logger.INFO);
            String resultStr = HexUtils.hexToText(result2);
            Logger.log("  resultStr1==   " + resultStr, Logger.DEBUG);
            // The fixed marker gives 999. Otherwise the reply is parsed like the other codes, and
            // an unparsable one throws NumberFormatException up to readCipherData's catch, which
            // returns -13012.
            if(!TextUtils.isEmpty(resultStr) && resultStr.equals("ffffff000c8600900021fefe")){
                return 999;
            }
            if (resultStr.equals("22003") || resultStr.equals("20002")) {
                resultStr = "-" + resultStr;
            }
            Logger.log(" 错误码  resultStr  datas2 " + resultStr, Logger.INFO);
            return Integer.parseInt(resultStr.replaceAll("F", "-"));
        } else {
            // Here the eidSendOUT reply is the code itself, with the same minus sign and 'F'
            // handling.
            if (resultStr1.equals("22003") || resultStr1.equals("20002")) {
                resultStr1 = "-" + resultStr1;
            }
            Logger.log(" 错误码  resultStr  datas1 " + resultStr1, Logger.DEBUG);
            return Integer.parseInt(resultStr1.replaceAll("F", "-"));
        }
    }


}
