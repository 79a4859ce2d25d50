/*
 * Copies the three known entries of a payment result map into fields. Other keys are ignored, and
 * a null map leaves all three fields null.
 */
package com.norrezo.magic.util.alipay

/**
 * The map PayTask.payV2 returns: resultStatus (9000 paid, 6001 cancelled, ...), result and memo.
 */
class PayResult(rawResult: Map<String?, String?>?) {
    private var resultStatus: String? = null
    private var result: String? = null
    private var memo: String? = null

    init {
        rawResult?.forEach { (key, value) ->
            when (key) {
                "resultStatus" -> resultStatus = value
                "result" -> result = value
                "memo" -> memo = value
            }
        }
    }

    fun getResultStatus(): String? = resultStatus

    /**
     * Gives a text form with all three fields, for logging.
     */
    override fun toString(): String = "resultStatus={$resultStatus};memo={$memo};result={$result}"
}
