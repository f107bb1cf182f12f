/*
 * The twelve dial-pad keys, with the digit and the letters shown on each.
 */
package com.bravarex.call.bean

/**
 * A key of the dial pad.
 */
class Calling {
    var number: String? = null
    var letter: String? = null

    companion object {
        /**
         * These arrays run in parallel: NUMBERS[i] is labeled LETTERS[i], so "2" carries "ABC" and
         * "0" carries "+".
         */
        val NUMBERS = arrayOf("1", "2", "3", "4", "5", "6", "7", "8", "9", "*", "0", "#")
        val LETTERS = arrayOf("", "ABC", "DEF", "GHI", "JKL", "MNO", "PQRS", "TUV", "WXYZ", "", "+", "")
    }
}
