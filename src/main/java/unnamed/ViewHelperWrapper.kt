/*
 * Runs one of several unrelated roles per instance, picked by the constructor, which stores an
 * integer kind and a target object that every method casts to the type it needs. The roles include
 * QR symbol decoding (unmasking, codeword extraction, Reed–Solomon correction and segment
 * parsing), finder-distance and alignment-pattern search on a bit grid, drawable-to-bitmap
 * rendering through a pool, window-inset padding for two toolbar layouts, drag-and-snap handling
 * for a floating window, and JSON body conversion. The internal call chains are decode calling
 * decodeParsed once or twice, and estimateModuleSize calling measureLineBothWays, which calls
 * measureLineLength. The other methods run independently against whatever target the instance
 * holds.
 */
package unnamed

import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Point
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.params.DynamicRangeProfiles
import android.os.Build
import android.os.Looper
import android.util.DisplayMetrics
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import androidx.arch.core.util.Function
import androidx.camera.camera2.internal.compat.quirk.CaptureSessionOnClosedNotCalledQuirk
import androidx.camera.camera2.internal.compat.quirk.ExtraSupportedSurfaceCombinationsQuirk
import androidx.camera.camera2.internal.compat.quirk.SmallDisplaySizeQuirk
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.material.dockedtoolbar.DockedToolbarLayout
import com.google.android.material.floatingtoolbar.FloatingToolbarLayout
import com.kongzue.dialogx.util.views.DialogXBaseRelativeLayout
import java.nio.charset.Charset

/**
 * Instances are not interchangeable: a method meant for another role casts target to a type it
 * does not have and throws at the cast, so callers must use the constructor that sets up the
 * target their method expects.
 */
class ViewHelperWrapper : IdleCallback, PaddingInsetsListener, WindowInsetsListener, DismissCommand,
    StrongMemoryCache, BodyConverter, Function<Any?, Any?>, CompleterResolver, AsyncTransform, ResultCallback {

    /**
     * Role tag fixed at construction; among the methods, only toString reads it, to pick its
     * output for kind 4.
     */
    @JvmField
    val kind: Int

    /**
     * Role object shared by all methods; each method casts it to one concrete type, so its runtime
     * type must match the method being called.
     */
    @JvmField
    var target: Any? = null

    /**
     * Status sets both kind and target: 3, 4, 7, 16 and 25 get the listed targets, and any other
     * status builds a ReedSolomonHelper over the 256-element QR field, which is the target
     * decodeParsed needs for error correction.
     */
    constructor(status: Int) {
        this.kind = status
        when (status) {
            3 -> target = Checks.handlerFor(Looper.getMainLooper())
            4 -> target = ComparatorTreeSet(NodeDepthComparator.INSTANCE)
            7 -> target = DeviceQuirkHolder.quirks.get(SmallDisplaySizeQuirk::class.java)
            16 -> target = DeviceQuirkHolder.quirks.get(ExtraSupportedSurfaceCombinationsQuirk::class.java)
            25 -> target = null
            else -> target = ReedSolomonHelper(GaloisField.QR_FIELD_256, 25)
        }
    }

    /**
     * Generic form that stores any tag with a caller-chosen kind; the caller must match the tag's
     * type to the methods it will call.
     */
    constructor(tag: Any?, kind: Int) {
        this.kind = kind
        target = tag
    }

    /**
     * Only the second argument is kept as target, which convert later casts back to
     * com.google.gson.b; kind is fixed at 28.
     */
    constructor(gson: com.google.gson.a, adapter: com.google.gson.b) {
        kind = 28
        target = adapter
    }

    /**
     * Leaves target null, so only methods that never cast target are usable on such an instance.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    /**
     * Looks up one quirk in the given set and keeps the result as target, with kind fixed at 21.
     */
    constructor(quirks: QuirkSet) {
        kind = 21
        target = quirks.get(CaptureSessionOnClosedNotCalledQuirk::class.java)
    }

    /**
     * Wraps the view in a TextViewHelper once at construction; kind 15.
     */
    constructor(view: TextView) {
        kind = 15
        target = TextViewHelper(view)
    }

    /**
     * Wraps the field in an EditTextHelper once at construction; kind 14.
     */
    constructor(str: EditText) {
        kind = 14
        target = EditTextHelper(str)
    }

    /**
     * Reads the controller through the owner reference on each call, so it sees the current mode
     * and enabled flag rather than values captured earlier.
     */
    override fun onIdle(): Boolean {
        val controller = (target as OwnerRef).owner as PendingController
        val mode = controller.mode
        // Mode 1 always posts; mode 0 posts only if the controller is enabled; any other mode
        // never posts. For example mode 0 with enabled false posts nothing.
        if (if (mode != 0) mode == 1 else controller.enabled) {
            MainThread.post(ControllerTask(controller, 1))
        }
        // The result is true whether or not a task was posted.
        return true
    }

    /**
     * No level causes any release here.
     */
    override fun trimMemory(level: Int) {
    }

    /**
     * The function runs on the calling thread before this returns, so the future is already
     * complete and any exception from apply escapes directly instead of being stored in the
     * future.
     */
    override fun applyAsync(input: Any?): ListenableResult {
        return FutureHelpers.immediateFuture((target as Function<Any?, Any?>).apply(input))
    }

    /**
     * Reports a miss for every key without consulting target.
     */
    override fun get(key: CacheKey): CachedValue? {
        return null
    }

    /**
     * Returns true only when DrawerLayout.j accepts the view and g(view) is not 2; only then does
     * it call c(view, true).
     */
    override fun performDismiss(view: View): Boolean {
        val layout = target as DrawerLayout
        if (DrawerLayout.j(view) && layout.g(view) != 2) {
            layout.c(view, true)
            return true
        }
        return false
    }

    /**
     * The attachment check comes before the set is touched; what happens after the report depends
     * on Diagnostics.
     */
    fun addNode(node: TreeNode) {
        if (!node.isAttached()) {
            Diagnostics.reportIllegalState("DepthSortedSet.add called on an unattached node")
        }
        (target as ComparatorTreeSet).add(node)
    }

    // 两个方向测得的长度合计对应 14 个模块
    fun estimateModuleSize(first: FloatPoint, second: FloatPoint): Float {
        // Coordinates are truncated to ints before measuring, so fractional centres lose up to one
        // pixel per axis.
        val firstX = first.x.toInt()
        val firstY = first.y.toInt()
        val secondX = second.x.toInt()
        val secondY = second.y.toInt()
        val forward = measureLineBothWays(firstX, firstY, secondX, secondY)
        val backward = measureLineBothWays(second.x.toInt(), secondY, first.x.toInt(), firstY)
        // If one direction found no complete black-white-black run, the other direction alone
        // counts for 7 modules: a backward length of 70 gives 10.
        if (forward.isNaN()) {
            return backward / 7.0f
        }
        if (backward.isNaN()) {
            return forward / 7.0f
        }
        // With both directions valid, e.g. 70 and 84, the estimate is 154 / 14 = 11 pixels per
        // module.
        return (forward + backward) / 14.0f
    }

    /**
     * Renders a drawable to a bitmap of the size computed by SizeMath, reusing the drawable's own
     * bitmap when it already fits and otherwise drawing into a bitmap obtained from the pool in
     * target.
     */
    fun drawableToBitmap(
        drawable: Drawable,
        config: Bitmap.Config,
        size: TargetSize,
        scale: Int,
        allowInexactSize: Boolean
    ): Bitmap {
        // A scale of 0 is rejected up front with NullPointerException before any drawing work
        // starts.
        if (scale == 0) {
            throw NullPointerException()
        }
        if (drawable is BitmapDrawable) {
            val bitmap = drawable.bitmap
            // A hardware config request is compared as ARGB_8888, because the pool is also asked
            // for ARGB_8888 in that case; the existing bitmap is reused if its config matches and
            // the size is inexact-allowed, original, or equal to the scaled size.
            if (bitmap.config == (if (BitmapUtils.isHardware(config)) Bitmap.Config.ARGB_8888 else config) &&
                (allowInexactSize || size is OriginalSize ||
                    size.equals(SizeMath.scaledSize(bitmap.width, bitmap.height, size, scale)))
            ) {
                return bitmap
            }
        }
        // Mutation is applied before reading sizes so that the bounds change below acts on this
        // drawable's mutated instance.
        val mutated = drawable.mutate()
        val defaults = ImageDefaults.DEFAULT
        val isBitmapDrawable = mutated is BitmapDrawable
        val widthSource = if (isBitmapDrawable) mutated as BitmapDrawable else null
        val bitmapWidth = widthSource?.bitmap?.width
        var intrinsicWidth = bitmapWidth ?: mutated.intrinsicWidth
        // Drawables reporting no intrinsic width (0 or negative) fall back to 512; height gets the
        // same fallback inside the scaledSize call, so a plain color drawable is sized from 512 x
        // 512.
        if (intrinsicWidth <= 0) {
            intrinsicWidth = 512
        }
        val heightSource = if (isBitmapDrawable) mutated as BitmapDrawable else null
        val bitmapHeight = heightSource?.bitmap?.height
        val intrinsicHeight = bitmapHeight ?: mutated.intrinsicHeight
        // The source width and height go through the same SizeMath.scaledSize used in the reuse
        // check above, so both paths agree on the target size.
        val pixelSize = SizeMath.scaledSize(intrinsicWidth, if (intrinsicHeight > 0) intrinsicHeight else 512, size, scale)
        val width = pixelSize.width
        val height = pixelSize.height
        // The pooled bitmap may hold old pixels; the draw below paints over it at the full
        // requested size.
        val result = (target as BitmapPool).obtain(
            width,
            height,
            if (BitmapUtils.isHardware(config)) Bitmap.Config.ARGB_8888 else config
        )
        val bounds = mutated.bounds
        val left = bounds.left
        val top = bounds.top
        val right = bounds.right
        val bottom = bounds.bottom
        // Bounds are set to exactly the output size so the drawable fills the canvas.
        mutated.setBounds(0, 0, width, height)
        mutated.draw(Canvas(result))
        // The original bounds are restored afterwards so callers that lay this drawable out
        // elsewhere see it unchanged.
        mutated.setBounds(left, top, right, bottom)
        return result
    }

    // 先按原样解码，失败后再按镜像方式重试
    fun decode(grid: BitGrid, hints: Map<*, *>?): DecodedResult? {
        // One parser serves both attempts; its cached version and format are cleared before the
        // second one.
        val parser = BitMatrixParser(grid, 1)
        var formatError: FormatError? = null
        var checksumError: ChecksumError? = null
        // Both error kinds are remembered so that, if the retry also fails, the first failure is
        // rethrown instead of the second.
        try {
            return decodeParsed(parser, hints)
        } catch (e: FormatError) {
            formatError = e
        } catch (e: ChecksumError) {
            checksumError = e
        }
        // The retry reads the symbol with the parser's mirrored flag set and then transposes the
        // bit matrix.
        try {
            // remask runs before the cached version and format are cleared and re-read, so the
            // second read starts from the matrix state that remask leaves.
            parser.remask()
            parser.parsedVersion = null
            parser.parsedFormat = null
            parser.mirrored = true
            parser.readVersion()
            parser.readFormat()
            val matrix = parser.matrix as BitGrid
            // Transposes in place: each off-diagonal pair (x, y) and (y, x) that differ are both
            // flipped, which swaps them; e.g. (2,5) set and (5,2) clear become (2,5) clear and
            // (5,2) set. Equal pairs are left alone.
            var x = 0
            while (x < matrix.width) {
                for (y in x + 1 until matrix.height) {
                    if (matrix.get(x, y) != matrix.get(y, x)) {
                        matrix.flip(y, x)
                        matrix.flip(x, y)
                    }
                }
                x++
            }
            // The mirrored attempt is tagged with ResultExtra(21) so callers can tell it apart
            // from a direct read.
            val result = decodeParsed(parser, hints)
            result!!.other = ResultExtra(21)
            return result
        } catch (e: FormatError) {
            // formatError is preferred over checksumError; exactly one of them is non-null here
            // because the first attempt must have thrown one of the two.
            throw formatError ?: checksumError!!
        } catch (e: ChecksumError) {
            throw formatError ?: checksumError!!
        }
    }

    /**
     * Decodes a parsed QR symbol: removes the data mask, maps out function patterns, reads
     * codewords in zigzag order, de-interleaves them into blocks, corrects each block, then parses
     * mode segments into text.
     */
    fun decodeParsed(parser: BitMatrixParser, hints: Map<*, *>?): DecodedResult? {
        // Version and format are each read twice; the cached values on the parser are used for the
        // rest of this method.
        val version = parser.readVersion()
        val levelIndex = parser.readFormat().levelIndex
        val format = parser.readFormat()
        val readVersion = parser.readVersion()
        // The mask pattern is picked by the format's mask index; every module it marks is flipped
        // to undo masking before any bits are read.
        val mask = EnumSupport.values(8)[format.maskIndex]
        val bits = parser.matrix as BitGrid
        val dimension = bits.height
        for (row in 0 until dimension) {
            for (col in 0 until dimension) {
                if (EnumSupport.isMasked(mask, row, col)) {
                    bits.flip(col, row)
                }
            }
        }
        // 标记功能图形区域
        val step = readVersion.number * 4
        // Symbol side is 4 * version + 17, so version 1 is 21 modules and step is 4.
        val size = step + 17
        val totalCodewords = readVersion.totalCodewords
        val functionPattern = BitGrid(size, size)
        // Top-left 9 x 9 covers the finder, its separator and the format bits; the next two calls
        // cover the top-right and bottom-left finders, which need one fewer column or row.
        functionPattern.setRegion(0, 0, 9, 9)
        val far = step + 9
        functionPattern.setRegion(far, 0, 8, 9)
        functionPattern.setRegion(0, far, 9, 8)
        val centers = readVersion.alignmentCenters
        val count = centers.size
        // Each pair of alignment centres gets a 5 x 5 region starting 2 modules before the centre
        // on both axes.
        for (xi in 0 until count) {
            val top = centers[xi] - 2
            for (yi in 0 until count) {
                // Skips the three pairs (first, first), (first, last) and (last, first), whose
                // positions fall on finder patterns.
                if ((xi != 0 || yi != 0 && yi != count - 1) && (xi != count - 1 || yi != 0)) {
                    functionPattern.setRegion(centers[yi] - 2, top, 5, 5)
                }
            }
        }
        // Row 6 and column 6 hold the timing patterns between the finder regions, each step
        // modules long.
        functionPattern.setRegion(6, 9, 1, step)
        functionPattern.setRegion(9, 6, step, 1)
        // Versions 7 and up carry two 6 x 3 version-information blocks next to the top-right and
        // bottom-left finders.
        if (readVersion.number > 6) {
            val infoStart = step + 6
            functionPattern.setRegion(infoStart, 0, 3, 6)
            functionPattern.setRegion(0, infoStart, 6, 3)
        }
        // 按之字形读取码字
        val codewords = ByteArray(totalCodewords)
        // Reading starts at the right-hand column pair and moves left two columns per pass.
        var column = dimension - 1
        val lastIndex = column
        var readingUp = 1
        var codewordCount = 0
        var bitCount = 0
        var current = 0
        // The loop stops once column reaches 0, so the leftmost column is read as the left half of
        // the final pair.
        while (column > 0) {
            // Column 6 is the vertical timing pattern, so the pair shifts one left to read columns
            // 5 and 4 instead.
            if (column == 6) {
                column--
            }
            for (n in 0 until dimension) {
                // Alternates direction each pass: bottom to top first, then top to bottom.
                val row = if (readingUp != 0) lastIndex - n else n
                for (c in 0 until 2) {
                    val x = column - c
                    if (!functionPattern.get(x, row)) {
                        bitCount++
                        current = current shl 1
                        if (bits.get(x, row)) {
                            current = current or 1
                        }
                        // Bits are shifted in most-significant first; every 8 non-function modules
                        // form one codeword.
                        if (bitCount == 8) {
                            codewords[codewordCount] = current.toByte()
                            codewordCount++
                            bitCount = 0
                            current = 0
                        }
                    }
                }
            }
            readingUp = readingUp xor 1
            column -= 2
        }
        // The number of full bytes read must equal the version's codeword total, otherwise the
        // format is rejected.
        if (codewordCount != totalCodewords) {
            throw FormatError.instance()
        }
        val expectedTotal = version.totalCodewords
        val versionNumber = version.number
        // When the two reads of the version disagree on codeword totals, the method goes to the
        // failure path at the end instead.
        if (totalCodewords == expectedTotal) {
            // 将码字分配到各个数据块
            val blockSet = version.blockSets[EnumSupport.ordinalOf(levelIndex)]
            val groups = blockSet.payload as Array<BlockGroup>
            val ecPerBlock = blockSet.number
            var totalBlocks = 0
            for (group in groups) {
                totalBlocks += group.count
            }
            // Each block's buffer is sized to its data count plus the shared EC count; blocks in
            // later groups may have one more data byte.
            val blocks = arrayOfNulls<NumberedBlock>(totalBlocks)
            var numResultBlocks = 0
            for (group in groups) {
                var n = 0
                while (n < group.count) {
                    val dataCodewords = group.dataCodewords
                    val blockBytes = ByteArray(ecPerBlock + dataCodewords)
                    blocks[numResultBlocks] = NumberedBlock(dataCodewords, blockBytes)
                    n++
                    numResultBlocks++
                }
            }
            // Block 0 has the shorter length; scanning back from the end finds the last block of
            // that length.
            val shorterLength = (blocks[0]!!.payload as ByteArray).size
            var longerStart = totalBlocks - 1
            while (longerStart >= 0 && (blocks[longerStart]!!.payload as ByteArray).size != shorterLength) {
                longerStart--
            }
            // longerStart is then the index of the first longer block, or totalBlocks when all
            // blocks are equal.
            longerStart++
            val shorterDataCodewords = shorterLength - ecPerBlock
            var rawOffset = 0
            // Data bytes are interleaved round-robin: byte i of every block comes before byte i+1
            // of any. E.g. with two blocks of 15 data and two of 16, the first 60 codewords fill
            // indices 0–14 of all four.
            for (i in 0 until shorterDataCodewords) {
                var b = 0
                while (b < numResultBlocks) {
                    (blocks[b]!!.payload as ByteArray)[i] = codewords[rawOffset]
                    b++
                    rawOffset++
                }
            }
            // Only longer blocks get the extra data byte at index shorterDataCodewords; in the
            // example, codewords 60 and 61 go to blocks 2 and 3.
            var k = longerStart
            while (k < numResultBlocks) {
                (blocks[k]!!.payload as ByteArray)[shorterDataCodewords] = codewords[rawOffset]
                k++
                rawOffset++
            }
            // maxLength is the shorter block length, so this loop runs once per EC byte and fills
            // the EC part.
            val maxLength = (blocks[0]!!.payload as ByteArray).size
            var i = shorterDataCodewords
            while (i < maxLength) {
                var b = 0
                while (b < numResultBlocks) {
                    // In longer blocks the EC bytes sit one position later because of their extra
                    // data byte.
                    val index = if (b < longerStart) i else i + 1
                    (blocks[b]!!.payload as ByteArray)[index] = codewords[rawOffset]
                    b++
                    rawOffset++
                }
                i++
            }
            // The output holds only data bytes, so its size is the sum of every block's data
            // count.
            var totalBytes = 0
            for (b in 0 until totalBlocks) {
                totalBytes += blocks[b]!!.number
            }
            // 纠错并合并数据字节
            val resultBytes = ByteArray(totalBytes)
            var errorsCorrected = 0
            var resultOffset = 0
            for (b in 0 until totalBlocks) {
                val block = blocks[b]!!
                val blockBytes = block.payload as ByteArray
                val dataCount = block.number
                val length = blockBytes.size
                // Bytes are widened to unsigned ints 0–255 because the corrector works on field
                // elements, not signed bytes.
                val ints = IntArray(length)
                for (n in 0 until length) {
                    ints[n] = blockBytes[n].toInt() and 0xff
                }
                val corrected: Int
                try {
                    // The second argument is the number of EC codewords in this block; the return
                    // value counts corrections and is summed over all blocks.
                    corrected = (target as ReedSolomonHelper).decode(ints, blockBytes.size - dataCount)
                } catch (e: CorrectionException) {
                    val checksum = ChecksumError.INSTANCE
                    // A correction failure becomes a ChecksumError; a fresh instance with a stack
                    // trace is made only when ReaderFlags.stackTraces is set, otherwise the shared
                    // instance is thrown.
                    throw if (ReaderFlags.stackTraces) ChecksumError() else ChecksumError.INSTANCE
                }
                // Only the corrected data part is copied back; EC positions in blockBytes keep
                // their received values.
                for (n in 0 until dataCount) {
                    blockBytes[n] = ints[n].toByte()
                }
                errorsCorrected += corrected
                var n = 0
                while (n < dataCount) {
                    resultBytes[resultOffset] = blockBytes[n]
                    n++
                    resultOffset++
                }
            }
            // 解析数据段
            val source = BitReader(resultBytes)
            // Decoded characters accumulate in text across segments; segments collects raw
            // byte-segment data for the result.
            val text = StringBuilder(50)
            val segments = ArrayList<ByteArray>(1)
            var saSequence = -1
            var saParity = -1
            var fc1InEffect = false
            var hasFnc1First = 0
            var hasFnc1Second = 0
            var eci: CharsetEci? = null
            try {
                while (true) {
                    // Fewer than 4 remaining bits is treated as an implicit terminator; an unknown
                    // 4-bit indicator throws IllegalArgumentException, which the catch below turns
                    // into FormatError.
                    val mode = if (source.available() >= 4) {
                        when (source.readBits(4)) {
                            0 -> QrMode.TERMINATOR
                            1 -> QrMode.NUMERIC
                            2 -> QrMode.ALPHANUMERIC
                            3 -> QrMode.STRUCTURED_APPEND
                            4 -> QrMode.BYTE
                            5 -> QrMode.FNC1_FIRST_POSITION
                            7 -> QrMode.ECI
                            8 -> QrMode.KANJI
                            9 -> QrMode.FNC1_SECOND_POSITION
                            13 -> QrMode.HANZI
                            else -> throw IllegalArgumentException()
                        }
                    } else {
                        QrMode.TERMINATOR
                    }
                    val countBits = mode.countBits
                    // Character-count width depends on version range: 1–9 uses index 0, 10–26
                    // index 1, and 27 and up index 2.
                    val countIndex = if (versionNumber <= 9) 0 else if (versionNumber <= 26) 1 else 2
                    when (mode.ordinal) {
                        0 -> {
                        }
                        3 -> {
                            // The branch reading two 8-bit values requires 16 bits, keeping the
                            // sequence and parity values for the result.
                            if (source.available() < 16) {
                                throw FormatError.instance()
                            }
                            saSequence = source.readBits(8)
                            saParity = source.readBits(8)
                        }
                        5 -> {
                            val first = source.readBits(8)
                            val value: Int
                            // The branch reading one to three bytes decodes a variable-length
                            // value: a leading 0 bit gives 7 bits, leading 10 gives 14 bits,
                            // leading 110 gives 21 bits, anything else is a format error. E.g.
                            // first byte 0x1A gives 26.
                            if ((first and 0x80) == 0) {
                                value = first and 0x7f
                            } else if ((first and 0xc0) == 128) {
                                value = ((first and 0x3f) shl 8) or source.readBits(8)
                            } else {
                                if ((first and 0xe0) != 192) {
                                    throw FormatError.instance()
                                }
                                value = ((first and 0x1f) shl 16) or source.readBits(16)
                            }
                            val byValue = CharsetEci.BY_VALUE
                            // Values must be in 0–899 and present in CharsetEci.BY_VALUE;
                            // otherwise the symbol is rejected.
                            if (value < 0 || value >= 900) {
                                throw FormatError.instance()
                            }
                            eci = CharsetEci.BY_VALUE[value] as CharsetEci?
                            if (eci == null) {
                                throw FormatError.instance()
                            }
                        }
                        7 -> {
                            fc1InEffect = true
                            hasFnc1First = 1
                        }
                        8 -> {
                            fc1InEffect = true
                            hasFnc1Second = 1
                        }
                        9 -> {
                            // This branch reads a 4-bit subset and a count; text is decoded only
                            // when the subset is 1.
                            val subset = source.readBits(4)
                            val countHanzi = source.readBits(countBits[countIndex])
                            if (subset == 1) {
                                SegmentDecoders.decodeHanzi(source, text, countHanzi)
                            }
                        }
                        else -> {
                            // Branches not handled above read a character count first and then
                            // decode that many characters; any ordinal that reaches the inner else
                            // is a format error.
                            val segmentCount = source.readBits(countBits[countIndex])
                            when (mode.ordinal) {
                                1 -> SegmentDecoders.decodeNumeric(source, text, segmentCount)
                                2 -> SegmentDecoders.decodeAlphanumeric(source, text, segmentCount, fc1InEffect)
                                4 -> SegmentDecoders.decodeByte(source, text, segmentCount, eci, segments, hints)
                                6 -> SegmentDecoders.decodeKanji(source, text, segmentCount)
                                else -> throw FormatError.instance()
                            }
                        }
                    }
                    // The loop ends only after a terminator, explicit or implied by running out of
                    // bits.
                    if (mode == QrMode.TERMINATOR) {
                        break
                    }
                }
            } catch (e: IllegalArgumentException) {
                throw FormatError.instance()
            }
            // Symbol mode is 1 to 6: odd values without an ECI, even values with one, and FNC1
            // first-position taking precedence over second-position.
            val symbolMode = if (eci != null) {
                if (hasFnc1First != 0) 4 else if (hasFnc1Second != 0) 6 else 2
            } else {
                if (hasFnc1First != 0) 3 else if (hasFnc1Second != 0) 5 else 1
            }
            val decodedText = text.toString()
            val byteSegments = if (segments.isEmpty()) null else segments
            // Level indices 1–4 map to L, M, Q and H; any other index throws NullPointerException.
            val levelName = when (levelIndex) {
                1 -> "L"
                2 -> "M"
                3 -> "Q"
                4 -> "H"
                else -> throw NullPointerException()
            }
            // The corrected data bytes are kept alongside the decoded text so callers can access
            // the raw payload too.
            val result = DecodedResult(resultBytes, decodedText, byteSegments, levelName, saSequence, saParity, symbolMode)
            result.errorsCorrected = errorsCorrected
            return result
        }
        // Reached only when the two version reads disagree on codeword totals.
        Failures.illegalArgument()
        return null
    }

    /**
     * Looks for an alignment pattern near an estimated position, within allowanceFactor module
     * sizes either way, and throws NotFoundError if the window is too small or no candidate is
     * found.
     */
    @Throws(NotFoundError::class)
    fun findAlignmentInRegion(moduleSize: Float, allowanceFactor: Float, estimatedX: Int, estimatedY: Int): AlignmentMark {
        // E.g. moduleSize 4 and factor 5 give an allowance of 20 pixels, so with estimatedX 10 the
        // window starts at 0 and is 30 wide after clipping.
        val allowance = (allowanceFactor * moduleSize).toInt()
        val left = Math.max(0, estimatedX - allowance)
        val grid = target as BitGrid
        val searchWidth = Math.min(grid.width - 1, estimatedX + allowance) - left
        val threeModules = 3.0f * moduleSize
        // The clipped window must be at least three modules wide and tall to hold a pattern.
        if (searchWidth < threeModules) {
            throw NotFoundError.instance()
        }
        val top = Math.max(0, estimatedY - allowance)
        val searchHeight = Math.min(grid.height - 1, estimatedY + allowance) - top
        if (searchHeight < threeModules) {
            throw NotFoundError.instance()
        }
        // The search object keeps its own copy of the window origin and size, which the scan below
        // reads back.
        val search = AlignmentSearch(grid, left, top, searchWidth, searchHeight, moduleSize)
        val width = search.width
        val startX = search.startX
        val maxX = width + startX
        val height = search.height
        val middleY = height / 2 + search.startY
        val counts = IntArray(3)
        // 从中间行开始向上下交替搜索
        for (step in 0 until height) {
            // Rows are visited outward from the middle: offsets 0, -1, +1, -2, +2 and so on, so
            // rows nearest the estimate are tried first.
            val y = (if ((step and 1) == 0) (step + 1) / 2 else -((step + 1) / 2)) + middleY
            counts[0] = 0
            counts[1] = 0
            counts[2] = 0
            var x = startX
            // Leading white pixels are skipped so counting starts on a black pixel.
            while (x < maxX && !grid.get(x, y)) {
                x++
            }
            // counts[1] counts black pixels; counts[0] and counts[2] count the white runs before
            // and after it.
            var state = 0
            while (x < maxX) {
                // On a black pixel after the second white run the white-black-white triple is
                // complete and is tested.
                if (grid.get(x, y)) {
                    if (state == 1) {
                        counts[1]++
                    } else if (state == 2) {
                        if (search.matchesRatios(counts)) {
                            val confirmed = search.handleCandidate(y, x, counts)
                            if (confirmed != null) {
                                return confirmed
                            }
                        }
                        // Whether or not the test passed, the trailing white run becomes the
                        // leading one and the new black pixel starts the middle count, so
                        // overlapping triples are all tested.
                        counts[0] = counts[2]
                        counts[1] = 1
                        counts[2] = 0
                        state = 1
                    } else {
                        state++
                        counts[state]++
                    }
                } else {
                    // A white pixel ends the black run; in states 0 and 2 it extends the current
                    // white count.
                    if (state == 1) {
                        state++
                    }
                    counts[state]++
                }
                x++
            }
            // A triple that ends at the window's right edge is tested once more using maxX as its
            // end position.
            if (search.matchesRatios(counts)) {
                val confirmed = search.handleCandidate(y, maxX, counts)
                if (confirmed != null) {
                    return confirmed
                }
            }
        }
        // When no candidate was confirmed during the scan, the first entry in search.candidates is
        // returned, if there is any.
        val candidates = search.candidates
        if (candidates.isEmpty()) {
            throw NotFoundError.instance()
        }
        return candidates.get(0) as AlignmentMark
    }

    /**
     * Adds top and/or bottom system insets to the initial padding of the docked toolbar view and
     * applies it; the insets are returned unconsumed either way.
     */
    override fun onApplyWindowInsets(
        target: View,
        windowInsets: InsetsCompat,
        initialPadding: PaddingState
    ): InsetsCompat {
        val calltarget = this.target as DockedToolbarLayout
        val h = calltarget.b
        val v = calltarget.a
        // Skips work only when both values are non-null and false; any null value falls through to
        // the rules below.
        if (v != null && h != null && !v && !h) {
            return windowInsets
        }
        val insets2 = windowInsets.impl.getInsets(655)
        val bottom = insets2.bottom
        val top = insets2.top

        val layoutParams = target.layoutParams
        // With v null, the top inset is used only when DockedToolbarLayout.a accepts 48 and the
        // layout fits system windows; bottom works the same with h and 80.
        val paddingTop = if (DockedToolbarLayout.a(layoutParams, 48) && v == null && calltarget.fitsSystemWindows) top else 0
        val paddingBottom = if (DockedToolbarLayout.a(layoutParams, 80) && h == null && calltarget.fitsSystemWindows) bottom else 0
        // A non-null value overrides the layout-based rule: true uses the full inset, false uses
        // 0.
        val finalPaddingBottom = if (h != null) (if (h) bottom else 0) else paddingBottom
        val finalPaddingTop = if (v != null) (if (v) top else 0) else paddingTop
        // initialPadding is changed in place, so the values written here are what the
        // setPaddingRelative call uses.
        initialPadding.top += finalPaddingTop
        initialPadding.bottom += finalPaddingBottom
        target.setPaddingRelative(
            initialPadding.start,
            initialPadding.top,
            initialPadding.end,
            initialPadding.bottom
        )
        return windowInsets
    }

    /**
     * Returns an already-true state when the loader reports state 1; otherwise a mutable state
     * starting false is handed to a registered callback along with this wrapper.
     */
    fun loadedState(): BoolState {
        val loader = EmojiLoader.get()
        if (loader.loadState() == 1) {
            return FixedBoolState(true)
        }
        val state = CommonUtils.mutableValueOf(false)
        loader.registerCallback(LoadCallback(state, this))
        return state
    }

    /**
     * Ordinals 0–3 select the matching entry of the layout's four-element array; any other ordinal
     * yields 0.
     */
    fun getPaddingForSide(gravity: Int): Int {
        val padding = (target as DialogXBaseRelativeLayout).p
        return when (EnumSupport.ordinalOf(gravity)) {
            0 -> padding[0]
            1 -> padding[1]
            2 -> padding[2]
            3 -> padding[3]
            else -> 0
        }
    }

    /**
     * The stored size is the bitmap's byte count from BitmapUtils, so the cache can weigh entries
     * by memory.
     */
    override fun set(key: CacheKey, bitmap: Bitmap, flag: Boolean) {
        (target as WeakCache).set(key, bitmap, flag, BitmapUtils.byteCount(bitmap))
    }

    /**
     * target must be a ControllerHost here.
     */
    fun invalidateDelegate() {
        (target as ControllerHost).delegate.invalidate()
    }

    /**
     * Drives a floating window: down records the touch and computes movement bounds, move drags
     * and clamps the window, and up or cancel may animate it to an edge; bounds from the down
     * event are reused by the later events.
     */
    fun handleFloatTouch(event: MotionEvent) {
        val config = target as FloatWindowHelper
        val animatorUtils = config.touchTracker
        // Fails fast if the tracker was never set, since every event below reads and writes its
        // fields.
        if (animatorUtils == null) {
            Checks.throwUninitialized("touchUtils")
            throw NullPointerException()
        }
        val view = config.frameView
        val windowManager = config.windowManager()
        val layoutParams = config.layoutParams()
        val parentRect = animatorUtils.parentRect
        val bean = animatorUtils.floatConfig
        bean.callbacks
        bean.floatCallbacks
        val dragEnable = bean.dragEnable
        // Events are handled only while dragging is enabled and no animation runs; otherwise the
        // drag flag is cleared at the end.
        if (dragEnable && !bean.isAnim) {
            // 处理触屏事件
            val action = event.action and 0xff
            val currentActivity = ShowMode.CURRENT_ACTIVITY
            // Up and cancel both fall through to the release handling below; any action other than
            // down, up, move or cancel is ignored.
            if (action != MotionEvent.ACTION_DOWN) {
                if (action != MotionEvent.ACTION_UP) {
                    if (action == MotionEvent.ACTION_MOVE) {
                        // 超出范围时不处理移动
                        if (!(event.rawX < animatorUtils.minX)) {
                            // Moves with the pointer outside minX..maxX+width or minY..maxY+height
                            // are dropped.
                            val rawX = event.rawX
                            val maxX = animatorUtils.maxX
                            if (!(rawX > view.width + maxX) && !(event.rawY < animatorUtils.minY)) {
                                val rawY = event.rawY
                                val maxY = animatorUtils.maxY
                                if (rawY > view.height + maxY) {
                                    return
                                }
                                // 移动的阈值
                                val dx = event.rawX - animatorUtils.actionDownX
                                val dy = event.rawY - animatorUtils.actionDownY
                                // A drag starts only after the pointer has moved at least 9 pixels
                                // (squared distance 81) from the last recorded point: dx 6, dy 6
                                // gives 72 and is ignored, dx 6, dy 7 gives 85 and starts it.
                                if (!bean.isDrag && dy * dy + dx * dx < 81.0f) {
                                    return
                                }
                                bean.isDrag = true
                                // 更新坐标
                                var x: Int = layoutParams.x + dx.toInt()
                                // The delta is added to the window's current position, and the
                                // recorded point is updated after each move, so every move adds
                                // only the motion since the previous one.
                                var y: Int = layoutParams.y + dy.toInt()
                                // x is clamped to minX..maxX.
                                if (x >= animatorUtils.minX) {
                                    if (x > animatorUtils.maxX) {
                                        x = animatorUtils.maxX
                                    }
                                } else {
                                    x = animatorUtils.minX
                                }
                                // In the current-activity mode without immersion, y cannot go
                                // above the bar height.
                                if (bean.showPattern == currentActivity && y < TouchTracker.barHeightOf(view) && !bean.immersionStatusBar) {
                                    y = TouchTracker.barHeightOf(view)
                                }
                                // y below minY is raised to minY; a negative y is raised to 0
                                // without immersion, or to minus the status bar height with it; y
                                // above maxY is lowered to maxY.
                                if (y >= animatorUtils.minY) {
                                    if (y < 0) {
                                        if (!bean.immersionStatusBar) {
                                            y = 0
                                        } else if (y < -animatorUtils.statusBarHeight) {
                                            // 沉浸式要包括状态栏
                                            y = -animatorUtils.statusBarHeight
                                        }
                                    } else if (y > animatorUtils.maxY) {
                                        y = animatorUtils.maxY
                                    }
                                } else {
                                    y = animatorUtils.minY
                                }
                                // Ordinals 1–7 pin the window to an edge while dragging; other
                                // ordinals leave the clamped position.
                                when (bean.sidePattern.ordinal) {
                                    1 -> x = 0
                                    2 -> x = animatorUtils.screenWidth - view.width
                                    3 -> y = 0
                                    4 -> y = animatorUtils.bottomY
                                    5 -> {
                                        // Picks the side the pointer is on: with screenWidth 1080,
                                        // rawX 600 gives 1200 > 1080, so the window goes to the
                                        // right edge.
                                        x = if (event.rawX * 2.0f > animatorUtils.screenWidth) animatorUtils.screenWidth - view.width else 0
                                    }
                                    6 -> {
                                        // Vertical choice is made from the pointer's height within
                                        // the parent, not the raw screen y.
                                        y = if ((event.rawY - parentRect.top) * 2.0f > animatorUtils.screenHeight) animatorUtils.screenHeight - view.height else 0
                                    }
                                    7 -> {
                                        // 按最近的边吸附
                                        animatorUtils.leftX = event.rawX.toInt()
                                        animatorUtils.rightX = animatorUtils.screenWidth - event.rawX.toInt()
                                        val rawYInt = event.rawY.toInt()
                                        val parentTop = parentRect.top
                                        animatorUtils.topY = rawYInt - parentTop
                                        animatorUtils.bottomY2 = animatorUtils.screenHeight + parentTop - event.rawY.toInt()
                                        animatorUtils.leftMinX = Math.min(animatorUtils.leftX, animatorUtils.rightX)
                                        val minVertical = Math.min(animatorUtils.topY, animatorUtils.bottomY2)
                                        animatorUtils.topMinY = minVertical
                                        val minHorizontal = animatorUtils.leftMinX
                                        // Snaps to whichever of the four edges is closest to the
                                        // pointer; a horizontal edge wins only when its distance
                                        // is strictly smaller.
                                        if (minHorizontal < minVertical) {
                                            x = if (animatorUtils.leftX == minHorizontal) 0 else animatorUtils.screenWidth - view.width
                                        } else {
                                            y = if (animatorUtils.topY == minVertical) 0 else animatorUtils.bottomY
                                        }
                                    }
                                    else -> {
                                    }
                                }

                                // 设置修改后的全局变量
                                layoutParams.x = x
                                // Both coordinates are written before updateViewLayout so the
                                // window moves in one step.
                                layoutParams.y = y
                                // 更新view
                                windowManager.updateViewLayout(view, layoutParams)
                                bean.callbacks
                                bean.floatCallbacks
                                // 记录上次的坐标
                                animatorUtils.actionDownX = event.rawX
                                // Recording the point only after a successful move keeps the
                                // 9-pixel check and the delta relative to the last applied
                                // position.
                                animatorUtils.actionDownY = event.rawY
                                return
                            }
                        }
                        return
                    }
                    // Actions other than up or cancel end here.
                    if (action != MotionEvent.ACTION_CANCEL) {
                        return
                    }
                }
                // Releasing without having dragged does nothing, so a tap leaves the window where
                // it is.
                if (bean.isDrag) {
                    bean.callbacks
                    bean.floatCallbacks
                    when (bean.sidePattern.ordinal) {
                        // Only ordinals 8–14 animate on release; the distances to each bound are
                        // recomputed from the window's final position.
                        8, 9, 10, 11, 12, 13, 14 -> {
                            // 拖动结束后吸边动画
                            val currentX = layoutParams.x
                            // leftX and rightX are distances to minX and maxX; topY and bottomY2
                            // are distances to minY and maxY.
                            val leftX = currentX - animatorUtils.minX
                            animatorUtils.leftX = leftX
                            val rightX = animatorUtils.maxX - currentX
                            animatorUtils.rightX = rightX
                            val currentY = layoutParams.y
                            animatorUtils.topY = currentY - animatorUtils.minY
                            animatorUtils.bottomY2 = animatorUtils.maxY - currentY
                            animatorUtils.leftMinX = Math.min(leftX, rightX)
                            animatorUtils.topMinY = Math.min(animatorUtils.topY, animatorUtils.bottomY2)
                            val end: Int
                            val horizontal: Boolean
                            when (bean.sidePattern.ordinal) {
                                8 -> {
                                    end = animatorUtils.minX
                                    horizontal = true
                                }
                                9 -> {
                                    // layoutParams.x plus rightX equals maxX.
                                    end = layoutParams.x + animatorUtils.rightX
                                    horizontal = true
                                }
                                10 -> {
                                    end = animatorUtils.minY
                                    horizontal = false
                                }
                                11 -> {
                                    end = animatorUtils.maxY
                                    horizontal = false
                                }
                                12 -> {
                                    end = if (animatorUtils.leftX < animatorUtils.rightX) animatorUtils.minX else layoutParams.x + animatorUtils.rightX
                                    horizontal = true
                                }
                                13 -> {
                                    end = if (animatorUtils.topY < animatorUtils.bottomY2) animatorUtils.minY else animatorUtils.maxY
                                    horizontal = false
                                }
                                14 -> {
                                    // Ordinal 14 goes to the nearest of the four bounds; ties
                                    // between horizontal and vertical go vertical.
                                    if (animatorUtils.leftMinX < animatorUtils.topMinY) {
                                        end = if (animatorUtils.leftX < animatorUtils.rightX) animatorUtils.minX else layoutParams.x + animatorUtils.rightX
                                        horizontal = true
                                    } else {
                                        end = if (animatorUtils.topY < animatorUtils.bottomY2) animatorUtils.minY else animatorUtils.maxY
                                        horizontal = false
                                    }
                                }
                                else -> return
                            }
                            // The animator runs from the current x or y to the chosen end; its
                            // update listener moves the window along the chosen axis.
                            val animator = ValueAnimator.ofInt(if (horizontal) layoutParams.x else layoutParams.y, end)
                            animator.addUpdateListener(PositionUpdateListener(horizontal, layoutParams, windowManager, view, animator))
                            animator.addListener(AnimationEndHandler(1, view, animatorUtils))
                            animator.start()
                            return
                        }
                        else -> {
                            bean.callbacks
                            bean.floatCallbacks
                            return
                        }
                    }
                }
                return
            }
            // 按下时重置拖动状态并更新边界
            bean.isDrag = false
            // The down point is the reference for the first move's delta and threshold.
            animatorUtils.actionDownX = event.rawX
            animatorUtils.actionDownY = event.rawY
            val location = animatorUtils.location
            val context = animatorUtils.context
            // Screen size is re-read on every down so rotation between drags is picked up.
            val manager = context.getSystemService("window") as WindowManager
            val metrics = DisplayMetrics()
            manager.defaultDisplay.getRealMetrics(metrics)
            val orientation = context.resources.configuration.orientation
            val widthPixels = metrics.widthPixels
            // When orientation is not portrait (value 1), the navigation bar height is removed
            // from the width.
            animatorUtils.screenWidth = if (orientation != 1) widthPixels - SystemHelper.navigationBarHeight(context) else widthPixels
            bean.displayHeight as DefaultDisplayHeight
            val point = Point()
            (context.getSystemService("window") as WindowManager).defaultDisplay.getRealSize(point)
            val pointX = point.x
            val pointY = point.y
            // When the real display is at least as tall as it is wide, the navigation bar height
            // is removed from the height.
            animatorUtils.screenHeight = if (pointX <= pointY) pointY - SystemHelper.navigationBarHeight(context) else pointY
            view.getLocationOnScreen(location)
            // Status bar height counts only when the view sits lower on screen than its layout y,
            // meaning it is placed below a bar.
            animatorUtils.statusBarHeight = if (location[1] > layoutParams.y) TouchTracker.barHeightOf(view) else 0
            // bottomY is the lowest top position that keeps the whole view above the adjusted
            // screen bottom.
            animatorUtils.bottomY = animatorUtils.screenHeight - view.height - animatorUtils.statusBarHeight
            // Horizontal range is the configured borders clipped to 0 and the screen width, minus
            // the view width on the right.
            animatorUtils.minX = Math.max(0, bean.leftBorder)
            animatorUtils.maxX = Math.min(animatorUtils.screenWidth, bean.rightBorder) - view.width
            // minY shifts by the bar height depending on mode and immersion: down in
            // current-activity mode without immersion, up in other modes with immersion.
            animatorUtils.minY =
                if (bean.showPattern == currentActivity) {
                    if (bean.immersionStatusBar) bean.topBorder else bean.topBorder + TouchTracker.barHeightOf(view)
                } else {
                    if (bean.immersionStatusBar) bean.topBorder - TouchTracker.barHeightOf(view) else bean.topBorder
                }
            val maxY: Int
            // maxY is the smaller of bottomY and the bottom border minus the view height, with the
            // same bar-height shift as minY.
            if (bean.showPattern == currentActivity) {
                val immersionStatusBar = bean.immersionStatusBar
                val bottomY = animatorUtils.bottomY
                if (immersionStatusBar) {
                    maxY = Math.min(bottomY, bean.bottomBorder - view.height)
                } else {
                    val bottomBorder = bean.bottomBorder
                    maxY = Math.min(bottomY, TouchTracker.barHeightOf(view) + bottomBorder - view.height)
                }
            } else {
                val immersionStatusBar = bean.immersionStatusBar
                val bottomY = animatorUtils.bottomY
                maxY = if (immersionStatusBar) {
                    Math.min(bottomY, bean.bottomBorder - TouchTracker.barHeightOf(view) - view.height)
                } else {
                    Math.min(bottomY, bean.bottomBorder - view.height)
                }
            }
            animatorUtils.maxY = maxY
            return
        }
        // Reached when dragging is disabled or an animation is running.
        bean.isDrag = false
    }

    /**
     * Returns the set's own result, false if the node was not present.
     */
    fun removeNode(node: TreeNode): Boolean {
        if (!node.isAttached()) {
            Diagnostics.reportIllegalState("DepthSortedSet.remove called on an unattached node")
        }
        return (target as ComparatorTreeSet).remove(node)
    }

    /**
     * Copies all four insets into the floating toolbar and asks it to update; returns the insets
     * unconsumed.
     */
    override fun onApplyWindowInsets2(target: View, windowInsets: InsetsCompat): InsetsCompat {
        val calltarget = this.target as FloatingToolbarLayout
        // If all four flags are false, the layout is left untouched.
        if (!calltarget.a && !calltarget.c && !calltarget.b && !calltarget.d) {
            return windowInsets
        }
        val insets = windowInsets.impl.getInsets(655)
        calltarget.f = insets.bottom
        calltarget.g = insets.top
        calltarget.i = insets.right
        calltarget.h = insets.left
        // The four fields are written before this call.
        calltarget.a()
        return windowInsets
    }

    /**
     * 沿直线测量黑-白-黑游程的长度
     */
    fun measureLineLength(
        fromX: Int,
        fromY: Int,
        toX: Int,
        toY: Int
    ): Float {
        // 始终扫描一个更象直线的直线
        val steep = Math.abs(toY - fromY) > Math.abs(toX - fromX)
        // Steep lines swap x and y so the loop always steps along the longer axis one pixel at a
        // time.
        val startX: Int
        val startY: Int
        val endX: Int
        val endY: Int
        if (steep) {
            startX = fromY
            startY = fromX
            endX = toY
            endY = toX
        } else {
            startX = fromX
            startY = fromY
            endX = toX
            endY = toY
        }

        // 步数、步长(增量)、当前坐标
        val dx = Math.abs(endX - startX)
        val spanY = endY - startY
        val dy = Math.abs(spanY)
        // Bresenham error term starts at -dx/2 so the minor axis steps at the halfway point.
        var error = -dx / 2
        val ystep = if (startY < endY) 1 else -1
        val xstep = if (startX < endX) 1 else -1
        var state = 0 // In/out/In/out
        val xLimit = endX + xstep
        var x = startX
        var y = startY
        while (x != xLimit) {
            val realX = if (steep) y else x
            val realY = if (steep) x else y
            // In states 0 and 2 the scan advances on an unset pixel, in state 1 on a set pixel; it
            // starts inside a black run, crosses white, enters black, and returns at the first
            // white after that.
            if ((state == 1) == (target as BitGrid).get(realX, realY)) {
                // The distance is measured from the start to the pixel that ended the second black
                // run.
                if (state == 2) {
                    val diffX = (x - startX).toDouble()
                    val diffY = (y - startY).toDouble()
                    return Math.sqrt(diffY * diffY + diffX * diffX).toFloat()
                }
                state++
            }

            // 估算误差是否已大到需要跳到下一条线
            error += dy
            // E.g. from (0,0) to (10,3): dx 10, dy 3, error starts at -5 and reaches 1 after two
            // steps, so y advances at x 2.
            if (error > 0) {
                // Stops early once y has reached its end value.
                if (y == endY) {
                    break
                }
                y += ystep
                error -= dx
            }
            x += xstep
        }
        // 看来我们没有找到两条横向条纹
        if (state != 2) {
            return Float.NaN
        }
        // If the line ends while still in the second black run, the full line length, one step
        // past the end in x, is returned.
        val diffX = (xLimit - startX).toDouble()
        val diffY = spanY.toDouble()
        return Math.sqrt(diffY * diffY + diffX * diffX).toFloat()
    }

    /**
     * Parses the HTTP body as one JSON value using the charset from its content type, caching the
     * reader on the body and closing the body afterwards.
     */
    override fun convert(para: Any?): Any? {
        val body = para as HttpBody
        // A reader cached on the body is reused so the source is not wrapped twice.
        var reader = body.cachedReader
        if (reader == null) {
            val source = body.source()
            val contentType = body.contentType()
            var charset: Charset?
            if (contentType != null) {
                charset = DefaultCharsets.DEFAULT
                val params = contentType.params
                val last = params.size - 1
                var index = 0
                // Parameters are stored as name/value pairs, so only even indices are checked as
                // names, up to lastIndex.
                val lastIndex = SystemHelper.lastStepIndex(0, last, 2)
                var name: String? = null
                if (lastIndex >= 0) {
                    while (true) {
                        // Name match ignores case; the first charset parameter wins.
                        if (StringHelpers.equals(params[index], "charset", true)) {
                            name = params[index + 1]
                            break
                        }
                        if (index == lastIndex) {
                            break
                        }
                        index += 2
                    }
                }
                // An unknown or malformed charset name leaves the default in place.
                if (name != null) {
                    try {
                        charset = Charset.forName(name)
                    } catch (e: IllegalArgumentException) {
                        // 无法识别的字符集沿用默认值
                    }
                }
                if (charset == null) {
                    charset = DefaultCharsets.DEFAULT
                }
            } else {
                charset = DefaultCharsets.DEFAULT
            }
            // The reader is stored on the body before parsing, so a later call on the same body
            // finds it.
            reader = BomReader(source, charset)
            body.cachedReader = reader
        }
        val jsonReader = JsonTokenReader(reader)
        jsonReader.strictness = 2
        try {
            val result = (target as com.google.gson.b).b(jsonReader)
            // After the value is read, any token other than 10 means trailing content and the
            // conversion fails.
            if (jsonReader.peek() != 10) {
                throw JsonDocumentException("JSON document was not fully consumed.")
            }
            return result
        } finally {
            // The body is closed whether parsing succeeds or throws.
            body.close()
        }
    }

    /**
     * Kind 4 holds the node set, so it prints the set's contents.
     */
    override fun toString(): String {
        return when (kind) {
            4 -> (target as ComparatorTreeSet).toString()
            else -> super.toString()
        }
    }

    // 正反两个方向测量并合并结果
    fun measureLineBothWays(fromX: Int, fromY: Int, toX: Int, toY: Int): Float {
        // Measures through the point in both directions: toward (toX, toY), and then toward that
        // point mirrored through (fromX, fromY), clipped to the grid.
        val grid = target as BitGrid
        val result = measureLineLength(fromX, fromY, toX, toY)
        // The mirrored end is the same offset on the other side: from (100,100) toward (160,100)
        // it is (40,100).
        var otherToX = fromX - (toX - fromX)
        var otherToY = 0
        val scale: Float
        // Clipping scales the mirrored vector down: fromX 20, toX 60 gives -20, so scale is 20 /
        // 40 = 0.5 and x clips to 0.
        if (otherToX < 0) {
            scale = fromX.toFloat() / (fromX - otherToX)
            otherToX = 0
        } else {
            val width = grid.width
            if (otherToX >= width) {
                scale = (width - 1 - fromX).toFloat() / (otherToX - fromX)
                otherToX = width - 1
            } else {
                scale = 1.0f
            }
        }
        val fromYFloat = fromY.toFloat()
        // The y offset uses the x scale, so the mirrored direction keeps its slope after clipping
        // in x.
        val candidateY = (fromYFloat - (toY - fromY) * scale).toInt()
        val scaleY: Float
        // When y clips, the y clip factor is applied to x in the return, giving a second
        // proportional shortening.
        if (candidateY < 0) {
            scaleY = fromYFloat / (fromY - candidateY)
        } else {
            val height = grid.height
            if (candidateY >= height) {
                scaleY = (height - 1 - fromY).toFloat() / (candidateY - fromY)
                otherToY = height - 1
            } else {
                otherToY = candidateY
                scaleY = 1.0f
            }
        }
        // One is subtracted because the start pixel is counted in both measurements.
        return measureLineLength(fromX, fromY, ((otherToX - fromX) * scaleY + fromX).toInt(), otherToY) + result - 1.0f
    }

    /**
     * Attaches the completer once; a second call fails the state check, and the returned label
     * names the chain.
     */
    override fun attachCompleter(completer: ResultCompleter): Any? {
        val chain = target as FutureChainImpl
        CommonUtils.checkState("The result can only set once!", chain.completer == null)
        chain.completer = completer
        return "FutureChain[" + chain + "]"
    }

    /**
     * The input is ignored; the stored target is returned as the result.
     */
    override fun apply(input: Any?): Any? {
        val v = input as Void?
        return target as ResultValue
    }

    companion object {
        /**
         * Builds a wrapper only on API 33 or higher when the camera reports dynamic range
         * profiles; otherwise returns DefaultRanges.DEFAULT.
         */
        @JvmStatic
        fun fromCharacteristics(characteristics: CharacteristicsCompat): ViewHelperWrapper {
            val sdk = Build.VERSION.SDK_INT
            var wrapper: ViewHelperWrapper? = null
            // Below API 33 the characteristic is never queried, so older devices always get the
            // default.
            if (sdk >= 33) {
                val profiles = characteristics.get(CameraCharacteristics.REQUEST_AVAILABLE_DYNAMIC_RANGE_PROFILES) as DynamicRangeProfiles?
                if (profiles != null) {
                    CommonUtils.checkState(
                        "DynamicRangeProfiles can only be converted to DynamicRangesCompat on API 33 or higher.",
                        sdk >= 33
                    )
                    wrapper = ViewHelperWrapper(ProfilesWrapper(profiles), 13)
                }
            }
            if (wrapper == null) {
                return DefaultRanges.DEFAULT
            }
            return wrapper
        }
    }

}
