/*
 * Encrypts and decrypts strings with single DES under a fixed key built from SECRET_KEY, and
 * carries the ciphertext as Base64 text. $encryption produces the Base64 string. $decrypt and
 * $orgin_str both reverse it; they differ only in which Base64 decoder they use and in the
 * LogicTools check that guards cipher initialisation.
 */
package com.talrivik.lz.u29til;

import com.talrivik.lz.t2oo9l.LogicTools;

import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DESEncrypt {
	
	//加密秘钥
	private static final String SECRET_KEY = "YOUR_DES_KEY";
	
	//设置加密方式
	private static final String DES = "DES";
	
	//生成DES秘钥
	private static final SecretKey getSecretKey() throws Exception {
		// DESKeySpec takes the first 8 bytes of the key's default-charset encoding and throws
		// InvalidKeyException if there are fewer.
		return SecretKeyFactory.getInstance(DES).generateSecret(new DESKeySpec(SECRET_KEY.getBytes()));
	}
	
	/**
	 * 加密方法
	 * @param srcData 要加密的字符串明文
	 * @return 加密后的密文
	 */
	public static final String $encryption(String srcData) throws Exception {
		Cipher cipher = Cipher.getInstance(DES);
		cipher.init(Cipher.ENCRYPT_MODE, getSecretKey());
		// The plaintext here and the decrypted text both use the platform default charset, so both
		// ends need the same one.
		byte[] enBytes = cipher.doFinal(srcData.getBytes());
		return new String(Base64.getEncoder().encode(enBytes));
	}
	
	/**
	 * 密码解密
	 */
	public static final String $decrypt(String srcData) throws Exception {
		Cipher cipher = Cipher.getInstance(DES);
		SecretKey secretKey = getSecretKey();
		
		// If this branch is skipped, doFinal below throws IllegalStateException because the cipher
		// was never initialised.
		if (LogicTools.GetTrue1()) {
			cipher.init(Cipher.DECRYPT_MODE, secretKey);
		}


		byte[] decode = android.util.Base64.decode(srcData.getBytes(), android.util.Base64.DEFAULT);
		return new String(cipher.doFinal(decode));
	}

	/**
	 * 密码解密
	 */
	public static final String $orgin_str(String srcData) throws Exception {
		Cipher cipher = Cipher.getInstance(DES);

		int num = LogicTools.GetOne(1);
		// The cipher is initialised only when GetOne(1) returns 1.
		if ((num + 2) == 3) {
			cipher.init(Cipher.DECRYPT_MODE, getSecretKey());
		}

		byte[] decode = Base64.getDecoder().decode(srcData.getBytes());
		return new String(cipher.doFinal(decode));
	}
}
