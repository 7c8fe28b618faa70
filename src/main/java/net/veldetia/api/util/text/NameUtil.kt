/*
 * Generates random username-like strings: 5 to 9 letters, then random capitalisation, an optional
 * numeric suffix and an occasional decoration, drawing from both the shared Random and
 * Math.random.
 */
package net.veldetia.api.util.text

import java.util.Locale
import java.util.Random
import kotlin.math.pow

object NameUtil {
    private val random = Random()

    fun generateName(): String {
        var name = ""
        // Rounding random*4 gives 0 to 4, with the ends half as likely as the middle values.
        val nameLength = Math.round(Math.random() * 4.0).toInt() + 5

        val vowels = "aeiouy"
        val consonants = "bcdfghklmnprstvwz"
        var usedConsonants = 0
        var usedVowels = 0
        // A multi-letter value here means the first one-letter draw never matches it.
        var lastLetter = "blah"

        for (i in 0 until nameLength) {
            var nextLetter = lastLetter

            // && binds tighter than ||. After a consonant, usedConsonants is 1 and usedVowels is
            // 0, so a vowel is forced next, and two vowels force a consonant. Names therefore
            // never have adjacent consonants or three vowels in a row, and the while loops redraw
            // to avoid doubled letters.
            if (!random.nextBoolean() && usedConsonants != 1 || usedVowels >= 2) {
                while (nextLetter == lastLetter) {
                    val letterIndex = (Math.random() * consonants.length).toInt()
                    nextLetter = consonants.substring(letterIndex, letterIndex + 1)
                }
                usedConsonants++
                usedVowels = 0
            } else {
                while (nextLetter == lastLetter) {
                    val letterIndex = (Math.random() * vowels.length).toInt()
                    nextLetter = vowels.substring(letterIndex, letterIndex + 1)
                }
                usedConsonants = 0
                usedVowels++
            }
            lastLetter = nextLetter
            name += nextLetter
        }
        // Gives 0, 1 or 2 with chances 1/4, 1/2 and 1/4: no change, an upper-case first letter, or
        // each letter upper-cased with chance 1/3.
        val capitalMode = Math.round(Math.random() * 2).toInt()

        when (capitalMode) {
            1 -> name = name.substring(0, 1).uppercase(Locale.getDefault()) + name.substring(1)
            2 -> for (i in 0 until nameLength) {
                if (Math.round(Math.random() * 3).toInt() == 1) {
                    name = (name.substring(0, i) + name.substring(i, i + 1).uppercase(Locale.getDefault())
                            + (if (i == nameLength) "" else name.substring(i + 1)))
                }
            }
        }

        val numberLength = Math.round(Math.random() * 3).toInt() + 1
        val numberMode = Math.round(Math.random() * 3).toInt()
        val addNumber = random.nextBoolean()
        if (addNumber) {
            // A length of 1 always gives one digit from 0 to 9, whatever numberMode is.
            if (numberLength == 1) {
                val nextNumber = Math.round(Math.random() * 9).toInt()
                name += nextNumber.toString()
            } else if (numberMode == 0) {
                val nextNumber = (Math.round(Math.random() * 8) + 1).toInt()
                for (i in 0 until numberLength) {
                    name += nextNumber.toString()
                }
            } else if (numberMode == 1) {
                val nextNumber = (Math.round(Math.random() * 8) + 1).toInt()
                name += nextNumber.toString()
                for (i in 1 until numberLength) {
                    name += '0'
                }
            } else if (numberMode == 2) {
                var nextNumber = (Math.round(Math.random() * 8) + 1).toInt()
                name += nextNumber.toString()
                // Runs numberLength times after the leading digit, so length 2 appends three
                // digits.
                for (i in 0 until numberLength) {
                    nextNumber = Math.round(Math.random() * 9).toInt()
                    name += nextNumber.toString()
                }
            } else if (numberMode == 3) {
                // Pick a power of two with exactly numberLength digits
                var nextNumber = 99999
                // numberLength is 2 to 4 here, and 2^1..2^13 covers each length (16, 128, 1024).
                // The 99999 seed forces at least one draw.
                while (nextNumber.toString().length != numberLength) {
                    nextNumber = (Math.round(Math.random() * 12) + 1).toInt()
                    nextNumber = 2.0.pow(nextNumber.toDouble()).toInt()
                }
                name += nextNumber.toString()
            }
        }
        // Gives 0 to 8. Only 3, 4 and 5 add decoration, each with chance 1/8.
        val special = Math.round(Math.random() * 8).toInt()

        when (special) {
            3 -> name = "xX" + name + "Xx"
            4 -> name = name + "LP"
            5 -> name = name + "HD"
        }
        return name
    }
}
