/*
 * Encrypts bytes with AES under a key derived from the configured client key; output is padded to
 * 16-byte blocks, so 20 input bytes give 32.
 */
package cn.mividor.extension.util;

import cn.mividor.extension.common.GyyxSdkBaseAdapter;
import cn.mividor.gyyxsdk.utils.MD5;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加密（AES/ECB/PKCS5Padding），密钥为client_key的MD5摘要（16字节）
 */
public class Aes {

	public static byte[] encrypt(byte[] data) throws GeneralSecurityException {
		// Reads the static configuration on every call, so it must be set before encrypt is used.
		byte[] key = MD5.encode(GyyxSdkBaseAdapter.mConfig.getClientKey());
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
		return cipher.doFinal(data);
	}
}
