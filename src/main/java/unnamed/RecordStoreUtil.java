/*
 * Stores and reads single strings in RMS record stores. Strings become bytes through
 * DataOutputStream.writeUTF, a two-byte length followed by modified UTF-8, and come back through
 * readUTF, so each record holds one length-prefixed string. saveRecord pads the store with blank
 * records until the requested record ID exists and then overwrites it; readRecord opens an
 * existing store and decodes one record. Store errors are swallowed: readRecord returns null and a
 * failed save leaves the target record unwritten.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotFoundException;
import javax.microedition.rms.RecordStoreNotOpenException;

/**
 * 这个Demo是将UTF类型的数据描写到RMS和从RMS上读出来。 工具类，用于存储数据。
 * <p>
 * 中文包括ASCII字符串都将使用UTF-8编码。
 */
public final class RecordStoreUtil {
    /**
     * 使用ByteArrayOutputStream将String转化成Bytel[]类型，并返回；
     *
     * @param string 需要转换的String
     * @return 返回转换之后的数据
     */
    private static byte[] writeUtf(String string) {
        byte[] data = null;
        // 声明一个字节输出流
        ByteArrayOutputStream baos = null;
        // 声明一个扩展数据类型输出流，（主要应用于输出UTF字符串）
        DataOutputStream dos = null;
        // Example: "ab" becomes 0x00 0x02 0x61 0x62. An encoding over 65535 bytes makes writeUTF
        // throw UTFDataFormatException, an IOException, so null is returned.
        try {
            // 字节输出流实例化
            baos = new ByteArrayOutputStream();
            //通过字节输出流实例化数据类型输出流
            dos = new DataOutputStream(baos);
            //写入String类型
            dos.writeUTF(string);
            //获取转换之后的byte[]
            data = baos.toByteArray();
        } catch (IOException ioe) {
            data = null;
        } finally {
            //关闭ByteArrayOutputStream输出流
            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException e) {

                }
            }
            //关闭DataOutputStream数据输出流
            if (dos != null) {
                try {
                    dos.close();
                } catch (IOException e) {
                }
            }
        }
        return data;
    }

    /**
     * 从bytel[]转换成String,即是WriteUTF的逆向操作;
     *
     * @param data 需要转的byte[]数据数组。
     * @return 返回转换之后的字符串。
     */
    private static String readUtf(byte[] data) {
        String retStr = null;
        // 声明一个ByteArrayInputStream字节输入流。
        ByteArrayInputStream bais = null;
        // 声明一个DataInputStream数据类型输入流。
        DataInputStream dis = null;
        // readUTF reads the two-byte length first, then that many bytes; data shorter than that
        // raises EOFException and the result is null, while bytes after the string are ignored.
        try {
            //ByteArrayInputStream字节输入流实例化
            bais = new ByteArrayInputStream(data, 0, data.length);
            //实例化DataInputStream数据类型输入流
            dis = new DataInputStream(bais);
            //将输入该流的数据转换成UTF编码的String字符串。
            retStr = dis.readUTF();
        } catch (IOException io) {
            retStr = null;
        } finally {
            //关闭ByteArrayInputStream字节输入流
            if (bais != null) {
                try {
                    bais.close();
                } catch (IOException e) {

                }
            }
            //关闭DataInputStream数据类型输入流
            if (dis != null) {
                try {
                    dis.close();
                } catch (IOException e) {
                }
            }
        }
        return retStr;
    }

    /**
     * 将utf类型的String类型的src描写到RMS上，保存名为recordStoreName，
     * 保存的位置是recordNum。recordNum又不存在的话将会用空白保存来补齐。
     *
     * @param recordStoreName 生成的RecordStore的名字。
     * @param recordNum       Bytel[]类型的src数据在RMS上的位置。
     * @param src             需要保存的String类型的数据。
     */
    public final void saveRecord(String recordStoreName, int recordNum, String src) {
        // Unlike the other public methods this one is not static, so callers need an instance.
        RecordStore rs = null;
        try {
            //创建一个recordStoreName名字的RecordStore
            rs = RecordStore.openRecordStore(recordStoreName, true);
            // RMS record IDs start at 1 and addRecord hands out the next ID, so padding assumes no
            // record was ever deleted. Example: with 2 records and recordNum 5, three blanks get
            // IDs 3, 4 and 5, and setRecord then overwrites 5.
            int numRecord = rs.getNumRecords();
            // 将缺失的Record空白
            for (int i = numRecord; i < recordNum; i++) {
                String blankStr = "";
                RecordStore blankRs = null;
                try {
                    // Each blank opens the store on its own handle and closes it in the finally
                    // block below.
                    blankRs = RecordStore.openRecordStore(recordStoreName, true);
                    byte[] blank = writeUtf(blankStr);
                    // A blank that fails to add is skipped silently, leaving fewer records, so
                    // setRecord then fails on the missing ID and the outer catch drops the save.
                    blankRs.addRecord(blank, 0, blank.length);
                } catch (RecordStoreFullException e) {

                } catch (RecordStoreNotFoundException e) {

                } catch (RecordStoreException e) {

                } finally {
                    if (blankRs != null) {
                        try {
                            blankRs.closeRecordStore();
                        } catch (RecordStoreNotOpenException e) {
                        } catch (RecordStoreException e) {
                        }
                    }
                }
            }
            if (numRecord < recordNum) {
                // 重新打开：MicroEmulator不计打开次数，补齐时的关闭也关闭了rs
                rs = RecordStore.openRecordStore(recordStoreName, true);
            }
            // If writeUtf returns null, data.length throws and the outer catch swallows it, so
            // nothing is stored for src.
            byte[] data = writeUtf(src);
            //将将要保存的数据保存到指定的位置recordNum上。
            rs.setRecord(recordNum, data, 0, data.length);
        } catch (Exception e) {
        } finally {
            //关闭RecordStore
            if (rs != null) {
                try {
                    rs.closeRecordStore();
                } catch (RecordStoreNotOpenException e) {

                } catch (RecordStoreException e) {

                }
            }
        }
    }

    /**
     * 从名为recordStoreName和编号为recourdNum上读出记录。
     *
     * @param recordStoreName 需要读的recordStoreName
     * @param recordNum       需要读的存储位置
     * @return 读出的记录
     */
    public static String readRecord(String recordStoreName, int recordNum) {
        //用于保存读出的记录数据
        String str = null;
        //声明记录存储型对象
        RecordStore rs = null;
        // The store is opened without create, so a missing store raises
        // RecordStoreNotFoundException and null is returned; an unknown record ID also ends in
        // null through the RecordStoreException catch.
        try {
            //得到名为recordStoreName的RecordStore
            rs = RecordStore.openRecordStore(recordStoreName, false);
            //取得recordNum上的数据
            byte[] data = rs.getRecord(recordNum);
            //将读出之后重数据转换成String返回；
            str = readUtf(data);
        } catch (RecordStoreFullException ne) {

        } catch (RecordStoreNotFoundException ne) {

        } catch (RecordStoreException e) {

        } finally {
            //关闭RecordStore
            if (rs != null) {
                try {
                    rs.closeRecordStore();
                } catch (RecordStoreNotOpenException e) {
                } catch (RecordStoreException e) {
                }
            }
        }
        return str;
    }

    /**
     * Encodes and decodes in the same format as the records; a string within the 65535-byte limit
     * comes back equal to the input.
     */
    public static String roundTripUtf(String input) {
        return readUtf(writeUtf(input));
    }
}
