/*
 * Exposes TEA, XTEA and XXTEA encryption and decryption to script callers of a UZModule. Each
 * jsmethod_ reads "content" and "key" from the call context, checks them, calls the matching
 * utility with UTF-8 as the charset, and passes the returned string to resultCallback, which
 * reports success through MouleUtil. The TEA and XTEA methods check both values against the regex
 * fields and report "paramError" before any cipher call. The XXTEA methods check only for null.
 */
package com.dorrobex.encryption

import com.dorrobex.encryption.Utils.MouleUtil
import com.uzmap.pkg.uzcore.UZWebView
import com.uzmap.pkg.uzcore.uzmodule.UZModule
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext

import java.io.UnsupportedEncodingException
import java.util.HashMap

/**
 * 对模块能使用的共享方法、参数检查等，做统一处理
 */
class EncryptionKTModule(webView: UZWebView?):UZModule(webView){
	/**
	 * 测试 方法
	 *
	 * @param uzModuleContext api.js 传入的 key值缓存集
	 */
	fun jsmethod_test(uzModuleContext: UZModuleContext){
		// Reports success with no result map, so callers get a reply without any cipher work.
		MouleUtil.succes(uzModuleContext)
	}

	/**
	 * Tea加密
	 *
	 * @param uzModuleContext key集 content 加密的内容 key 密钥
	 */
	@Throws(UnsupportedEncodingException::class)
    fun jsmethod_encryptionTea(uzModuleContext: UZModuleContext) {
		val content = uzModuleContext.optString("content")
		val key = uzModuleContext.optString("key")

		// Encryption accepts exactly 8 ASCII letters or digits with a 16-character key, e.g.
		// "abc12345" with "0123456789abcdef"; "abc1234" is rejected.
		if(invalidEncodeParam(content, key)){
			MouleUtil.error(uzModuleContext,"paramError")
			return
		}
        val result = TeaUtil.encryptStr(content, "utf-8", key)
        resultCallback(result, uzModuleContext)
    }

	/**
	 * 检查参数
	 *
	 * return true 异常  false  正常
	 */
    private fun invalidEncodeParam(content: String?, key: String?): Boolean {
		// Returns true when either value is null or either pattern fails; a new Regex is compiled
		// on every call.
		return !(content != null && key != null
				&& Regex(valueMatch).matches(content)
				&& Regex(keyMatch).matches(key))
    }

	/**
	 * Decryption expects 16-character content, twice the 8-character plaintext length accepted for
	 * encryption.
	 */
	private fun invalidDecodeParam(content: String?, key: String?): Boolean {
		return !(content != null && key != null
				&& Regex(decodeValueMatch).matches(content)
				&& Regex(keyMatch).matches(key))
	}

	/**
	 * These are public properties set at construction, and the checks read them on each call.
	 */
	val valueMatch = "^[0-9A-Za-z]{8}$"
	val keyMatch = "^[0-9A-Za-z]{16}$"
	val decodeValueMatch = "^[0-9A-Za-z]{16}$"

    private fun resultCallback(result: String, uzModuleContext: UZModuleContext) {
        val resultMap = HashMap<String, Any>()
        // Callers read the cipher output from the "content" key, the same name as the input
        // parameter.
        resultMap["content"] = result
		MouleUtil.succes(uzModuleContext, resultMap, false)
    }

    /**
     *  加解密 xtea xxtea 开始-----------------------------------------------------------------------------------
     *  tea
     */
	@Throws(UnsupportedEncodingException::class)
	fun jsmethod_decryptTea(uzModuleContext: UZModuleContext) {
		val content = uzModuleContext.optString("content")
		val key = uzModuleContext.optString("key")

		// Uses the 16-character content rule, so 8-character plaintext is rejected here.
		if(invalidDecodeParam(content, key)){
			MouleUtil.error(uzModuleContext,"paramError")
			return
		}
		val result = TeaUtil.decryptStr(content, "utf-8", key)
		resultCallback(result, uzModuleContext)
	}

	/**
	 * xtea

	 */
	@Throws(UnsupportedEncodingException::class)
	fun jsmethod_encryptionxTea(uzModuleContext: UZModuleContext) {
		val content = uzModuleContext.optString("content")
		val key = uzModuleContext.optString("key")

		if(invalidEncodeParam(content, key)){
			MouleUtil.error(uzModuleContext,"paramError")
			return
		}
		val result = XTeaUtil.encryptStr(content, "utf-8", key)
		resultCallback(result, uzModuleContext)
	}

	@Throws(UnsupportedEncodingException::class)
	fun jsmethod_decryptxTea(uzModuleContext: UZModuleContext) {
		val content = uzModuleContext.optString("content")
		val key = uzModuleContext.optString("key")

		if(invalidDecodeParam(content, key)){
			MouleUtil.error(uzModuleContext,"paramError")
			return
		}
		val result = XTeaUtil.decryptStr(content, "utf-8", key)
		resultCallback(result, uzModuleContext)
	}

	/**
	 * xxtea

	 */
	@Throws(UnsupportedEncodingException::class)
	fun jsmethod_encryptionxxTea(uzModuleContext: UZModuleContext) {
		val content = uzModuleContext.optString("content")
		val key = uzModuleContext.optString("key")
		// Only null is rejected, so content and key of any length or character set reach
		// XXTeaUtil.
		if (content != null && key != null) {
			val result = XXTeaUtil.encryptStr(content, "utf-8", key)
			resultCallback(result, uzModuleContext)
		} else {
			MouleUtil.error(uzModuleContext, "content or key must not empty")
		}
	}

	@Throws(UnsupportedEncodingException::class)
	fun jsmethod_decryptxxTea(uzModuleContext: UZModuleContext) {
		val content = uzModuleContext.optString("content")
		val key = uzModuleContext.optString("key")
		// Same null-only check as encryption, with the same error text.
		if (content != null && key != null) {
			val result = XXTeaUtil.decryptStr(content, "utf-8", key)
			resultCallback(result, uzModuleContext)
		} else {
			MouleUtil.error(uzModuleContext, "content or key must not empty")
		}
	}
}
