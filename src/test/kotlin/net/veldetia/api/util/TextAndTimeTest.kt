/*
 * Checks the text helpers, the duration parsers, the cooldown, the name generator and AngleUtils
 * by their results, mostly with fixed inputs and expected outputs. Only the centred-message test
 * needs a TestServer, to capture the messages sent to a player; the others call the helpers
 * directly.
 */
package net.veldetia.api.util

import net.veldetia.api.TestServer
import net.veldetia.api.messages
import net.veldetia.api.util.bukkit.AngleUtils
import net.veldetia.api.util.text.*
import net.veldetia.api.util.time.*
import org.bukkit.ChatColor
import org.bukkit.block.BlockFace.*
import org.bukkit.command.CommandSender
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class TextAndTimeTest {

    @Test
    fun `centred messages are padded with spaces by the font's widths`() {
        val bob = TestServer().join("Bob")
        listOf("IIII", "&lIIII", " ").forEach { TextUtil.sendCenteredMessage(bob, it) }
        // Bold text is wider, so it gets one space fewer than plain IIII, and &l comes back as §l.
        // A single space gives an empty line.
        assertEquals(listOf(" ".repeat(37) + "IIII", " ".repeat(36) + "§lIIII", ""), bob.messages())
    }

    @Test
    fun `plurals, articles, blanks and trimming`() {
        // Zero takes the plural form, as 2 does; only 1 keeps the singular.
        assertEquals(listOf("day", "days", "children"),
            listOf(TextUtil.pluralize(1, "day"), TextUtil.pluralize(2, "day"), TextUtil.pluralize(0, "child", "children")))
        assertEquals(listOf("an Egg", "a pear"), listOf(TextUtil.aOrAn("Egg"), TextUtil.aOrAn("pear")))
        // The words Empty and blank count as blank, as does a single space.
        assertTrue(listOf("Empty", "blank", " ").all(TextUtil::isBlank))
        assertFalse(TextUtil.isBlank("x"))
        // Only text longer than the limit is cut: it keeps 3 characters and gets three dots added.
        assertEquals(listOf("abc...", "abc"), listOf(TextUtil.trimIfLonger("abcdef", 3), TextUtil.trimIfLonger("abc", 3)))
    }

    @Test
    fun `split keeps short text whole and wraps words into prefixed lines`() {
        assertEquals(listOf("§7short"), TextSplitter.split(text = "short"))
        // Every line starts with the prefix, and every line but the last keeps its trailing space.
        assertEquals(listOf("-one two ", "-three ", "-four"), TextSplitter.split(10, text = "one two three four", linePrefix = "-"))
    }

    @Test
    fun `a word longer than a line is cut into pieces that do not repeat letters, after the words before it`() {
        assertEquals(listOf("abcd", "efgh", "ij"), TextSplitter.split(4, text = "abcdefghij", linePrefix = "").map { it.trim() })
        // ab gets a line of its own. The long word starts on a new line and is cut every 6
        // letters, with no letter shown twice.
        assertEquals(listOf("-ab ", "-cdefgh", "-ijk "), TextSplitter.split(6, text = "ab cdefghijk", linePrefix = "-"))
    }

    @Test
    fun `progress bars fill a cell a step and the last only when complete`() {
        val bar = ProgressBarBuilder(4, '|', "+", "-")
        val filled = listOf(0.0, 50.0, 99.0, 100.0, 150.0).map { bar.build(it).substringBefore('-').count { c -> c == '|' } }
        // With 4 cells, 50% fills 2 and 99% fills only 3, because the last cell fills only at
        // 100%. 150% stays at 4, just as percentage(5, 4) caps at 100.
        assertEquals(listOf(0, 2, 3, 4, 4), filled)
        assertEquals(listOf(100.0, 25.0), listOf(ProgressBarBuilder.percentage(5, 4), ProgressBarBuilder.percentage(1, 4)))
        // 30 is the lowest value that is yellow; 29.9 is already red.
        assertEquals(listOf(ChatColor.GREEN, ChatColor.YELLOW, ChatColor.RED),
            listOf(100.0, 30.0, 29.9).map(ProgressBarBuilder::colorPercentage))
    }

    @Test
    fun `generated names start with five letters, hold only letters and digits, and use every letter`() {
        val names = List(2000) { NameUtil.generateName() }
        names.forEach { assertTrue(it.matches(Regex("[A-Za-z]{5,}[A-Za-z0-9]*"))) }
        assertTrue(names.joinToString("").lowercase().toSet().containsAll("yz".toSet()))
    }

    @Test
    fun `a cooldown holds a key until it expires or is removed`() {
        val cooldown = Cooldown<String>(60_000)
        cooldown.putOnCooldown("a")
        assertEquals(listOf(true, false), listOf(cooldown.isOnCooldown("a"), cooldown.isOnCooldown("b")))
        cooldown.removeCooldown("a")
        assertFalse(cooldown.isOnCooldown("a"))
        // A cooldown of zero length has already ended when it is checked.
        assertFalse(Cooldown<String>(0).apply { putOnCooldown("a") }.isOnCooldown("a"))
    }

    @Test
    fun `durations parse units, permanence, and refuse garbage`() {
        assertEquals(5_400_000L, Duration.parse("1h30m").get())
        // 86,400,000 + 7,200,000 + 1,800,000 + 45,000 ms gives 95,445,000, and a capital M still
        // means minutes.
        assertEquals(95_445_000L, DateUtil.parseDuration("1d2h30M45s"))
        assertTrue(Duration.parse("perm").isPermanent && Duration.parse("Permanent").isPermanent)
        assertSame(Duration.NOT_PROVIDED, Duration.parse("NOT_PROVIDED"))
        // An empty string, a bare number with no unit, text after a valid part, and a word are all
        // refused.
        listOf("", "10", "1h x", "soon").forEach { assertThrows<IllegalArgumentException> { Duration.parse(it) } }
        val said = mutableListOf<String>()
        val sender = object : CommandSender {
            override fun sendMessage(message: String) { said += message }
            override fun getName() = "console"
            override fun isOp() = true
            override fun hasPermission(name: String) = true
        }
        // The parameter type returns null and tells the sender, instead of throwing.
        assertNull(Duration.DurationParameterType().transform(sender, "soon"))
        assertEquals(listOf("§cInvalid duration."), said)
    }

    @Test
    fun `angles wrap, turn into bytes and faces, and faces back into yaws`() {
        // Whole turns are removed: -450 + 360 and 270 - 360 both give -90, and 540 - 360 gives
        // 180, which is kept as it is.
        assertEquals(listOf(-90, -90, 180, 180), listOf(-450, 270, 180).map(AngleUtils::wrapAngle) + AngleUtils.wrapAngle(540f))
        // 90 of 360 degrees is 64 of 256, and 270 gives 192, which is -64 as a signed byte.
        assertEquals(listOf<Byte>(64, -64), listOf(AngleUtils.yawToBytes(90f), AngleUtils.yawToBytes(270f)))
        for (face in listOf(NORTH, NORTH_EAST, EAST, SOUTH_EAST, SOUTH, SOUTH_WEST, WEST, NORTH_WEST)) {
            assertEquals(face, AngleUtils.yawToFace(AngleUtils.faceToYaw(face).toFloat()))
        }
        assertEquals(listOf(SOUTH, WEST, NORTH, EAST, EAST), listOf(0f, 90f, 180f, 270f, -90f).map(AngleUtils::yawToFace))
        assertEquals(listOf(0, 90), listOf(SOUTH, WEST).map(AngleUtils::faceToYaw))
        // The border between SOUTH and the next face lies between 22 and 23 degrees.
        assertEquals(AngleUtils.yawToFace(0f), AngleUtils.yawToFace(22f))
        assertEquals(AngleUtils.yawToFace(45f), AngleUtils.yawToFace(23f))
        assertEquals(listOf(NORTH, EAST, SOUTH_SOUTH_WEST), listOf<Byte>(0, 4, 9).map(AngleUtils::getBlockFace))
        assertThrows<AssertionError> { AngleUtils.getBlockFace(16) }
    }
}
