package com.belvenix.util.crypto;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {
    public static String md5HexTable(String s){
        byte[]  strTemp = s.getBytes();
        char md5String[] = null;
        char[] hexDigits={'0','1','2','3','4','5','6','7','8','9','a','b','c','d'
                ,'e','f'};
        try{
            MessageDigest mdTemp = MessageDigest.getInstance("MD5");
            mdTemp.update(strTemp);
            byte[] md = mdTemp.digest();
            md5String  = new char[32];
            int highNibble,lowNibble,i,k;
            k=0;
            for(i=0;i<16;i++) {
                byte byteTemp = md[i];
                highNibble = byteTemp >>>'\u0004'&'\u000f';
                lowNibble = byteTemp&'\u000f';
                md5String[k++] = hexDigits[highNibble];
                md5String[k++] = hexDigits[lowNibble];
            }
            return new String(md5String);
        }catch(NoSuchAlgorithmException e){
            e.printStackTrace();
            return null;
        }
    }

    public static String md5Hex(String verifyString) {
        String cacheKey = null;
        MessageDigest mDigest = null;
        try {
            mDigest = MessageDigest.getInstance("MD5");
            byte[] dataMd5 = mDigest.digest(verifyString.getBytes("UTF-8"));
            StringBuilder builder = new StringBuilder(dataMd5.length * 2);
            for (byte byteLen : dataMd5) {
                if ((byteLen & 0xFF) < 0x10)
                    builder.append("0");

                builder.append(Integer.toHexString(byteLen & 0xFF));
            }
            cacheKey = builder.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return cacheKey;
    }
}
