/*
 * Gathers static helpers for a Compose and View UI, next to an abstract set of drag and slide
 * hooks that subclasses fill in. The reflective helpers find a composable method whose parameters
 * end in a Composer and integer flags, then call it with every hidden slot filled, so a composable
 * can be run by class and method name. toByteBuffer turns image input into an NV21 byte layout,
 * using copyPlaneBytes for planes with padding or pixel stride. getIconBitmap decodes and scales
 * drawables once into shared companion fields that later calls reuse. The attribute readers prefer
 * AppCompatResources for resource references and fall back to the TypedArray's own value.
 */
package app.ui.interop

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.drawable.Drawable
import android.media.Image
import android.os.Build
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.autofill.AutofillId
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.material.TextFieldDefaults as D0_2
import androidx.compose.material.TextFieldColors as F_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.node.DelegatableNode
import androidx.compose.ui.node.requireView
import androidx.compose.ui.node.invalidateSemantics
import androidx.compose.ui.node.SemanticsModifierNode as r0_2
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.appcompat.content.res.AppCompatResources
import app.diagnostics.DiagnosticsReporter as AppGlobals
import androidx.appcompat.widget.TintTypedArray as StyledAttributes
import autofill.ViewAutofillHelper as AutofillHelper
import autofill.ValueProvider as AutofillIdHolder
import com.google.android.gms.common.internal.Preconditions
import com.google.mlkit.common.MlKitException
import com.sap.sports.scoutone.util.IconManager.ICON
import androidx.appcompat.content.res.AppCompatResources as CompatResources
import androidx.compose.ui.geometry.Offset
import app.util.BitmapUtil as DisplayUtils
import androidx.compose.ui.geometry.Rect as Bounds
import androidx.compose.ui.geometry.Size
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import java.nio.ByteBuffer
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.math.min
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.layout.ScaleFactor as ScaleValue
import app.reportfilter.ChipSelectionState as PaletteState
import com.google.mlkit.vision.common.InputImage as ImageSource
import widget.IconViewHolder

/**
 * Subclasses supply the positions, clamping and release decisions for a dragged or sliding view;
 * the open members default to zero offsets and no-op callbacks, so only the abstract ones must be
 * written.
 */
abstract class ViewUtils {

    open fun getStartOffset(): Int {
        return 0
    }

    open fun onEdgeEvent(edgeFlags: Int, pointerId: Int) {}

    open fun onReset() {}

    open fun onViewSelected(view: View, pointerId: Int) {}

    open fun onDraggingChanged(dragging: Boolean) {}

    open fun onVisibilityChanged(visible: Boolean) {}

    open fun getDragRange(view: View): Int {
        return 0
    }

    abstract fun isMovingOutward(velocity: Float): Boolean

    abstract fun isNearInnerEdge(view: View): Boolean

    abstract fun isSignificantSwipe(x: Float, y: Float): Boolean

    abstract fun onDragStateChanged(state: Int)

    abstract fun onPositionChanged(changedView: View, left: Int, top: Int)

    abstract fun onReleased(releasedChild: View, xvel: Float, yvel: Float)

    abstract fun shouldHide(view: View?, velocity: Float): Boolean

    abstract fun canCapture(view: View, pointerId: Int): Boolean

    abstract fun updateMargins(params: ViewGroup.MarginLayoutParams, index: Int, value: Int)

    abstract fun getMargin(params: ViewGroup.MarginLayoutParams): Int

    abstract fun getSlideOffset(position: Int): Float

    abstract fun clampHorizontal(view: View, left: Int): Int

    abstract fun clampVertical(view: View, top: Int): Int

    abstract fun getExpandedOffset(): Int

    abstract fun getHiddenOffset(): Int

    abstract fun getMinPosition(): Int

    abstract fun getMaxPosition(): Int

    abstract fun getOuterEdge(view: View): Int

    abstract fun getParentEdge(parent: CoordinatorLayout): Int

    abstract fun getEdge(): Int

    companion object {

        @JvmStatic
        fun invalidateNode(node: r0_2) {
            // Marks the node's semantics stale so Compose recomputes them on its next semantics
            // pass.
            node.invalidateSemantics()
        }

        /**
         * Loads className, finds the composable form of methodName for args, and calls it with a
         * null receiver when static or on a fresh instance otherwise; any failure on the way,
         * including a missing method or constructor, is logged and rethrown unchanged.
         */
        @JvmStatic
        fun invokeComposablePreview(
            className: String,
            methodName: String,
            composer: Composer,
            vararg args: Any?,
        ) {
            try {
                val clazz = Class.forName(className)
                // Look for a composable version of the method
                val composableMethod: Method =
                    findComposableMethod(clazz, methodName, *args)
                        ?: throw NoSuchMethodException("Composable $className.$methodName not found")

                composableMethod.isAccessible = true

                if (Modifier.isStatic(composableMethod.modifiers)) {
                    invokeComposableMethod(
                        method = composableMethod,
                        thisObj = null,
                        composer = composer,
                        args = *args,
                    )
                } else {
                    // A non-static method needs a receiver, so the class must have a public
                    // no-argument constructor or getConstructor throws NoSuchMethodException.
                    invokeComposableMethod(
                        method = composableMethod,
                        thisObj = clazz.getConstructor().newInstance(),
                        composer = composer,
                        args = *args,
                    )
                }
            } catch (e: Exception) {
                Log.w("PreviewLogger", "Failed to invoke Composable Method '$className.$methodName'")
                throw e
            }
        }

        /**
         * Invokes [method], taking each parameter from [args] if one is provided, otherwise
         * creating a default value based on its type.
         *
         * This will also ensure that the composer, changed and defaults params are filled correctly
         */
        @JvmStatic
        @Throws(IllegalAccessException::class, InvocationTargetException::class)
        fun invokeComposableMethod(
            method: Method,
            thisObj: Any?,
            composer: Composer?,
            vararg args: Any?,
        ) {
            // The last Composer parameter is the split point: user parameters come before it, then
            // the changed ints, then the defaults ints. Example for a static (String, Int,
            // Composer, int) method: composerIndex is 2, one changed param sits at index 3, and
            // defaultsIndex 4 equals the size, so there are no defaults parameters.
            val composerIndex = method.parameterTypes.indexOfLast { it == Composer::class.java }

            // calculate the number of changed params
            val changedParams = if (composerIndex == 0) 1 else Math.ceil((composerIndex.plus(if (thisObj != null) 1 else 0)) / 10.0).toInt()
            // start point of changed
            val changedIndex = composerIndex + 1
            // start point of defaults
            val defaultsIndex = changedIndex + changedParams
            // end point of defaults
            val endIndex = method.parameterTypes.size

            // Defaults ints exist only when parameters remain after the changed ones, one per 31
            // user parameters: (String, Int, Composer, int, int) gets ceil(2 / 31) = 1, and the
            // total of 5 matches.
            val defaultParams = if (endIndex != defaultsIndex) Math.ceil(composerIndex / 31.0).toInt() else 0

            // A layout that does not add up throws IllegalStateException; with no Composer
            // parameter composerIndex is -1, every count becomes zero, and any method that has
            // parameters fails here.
            check(defaultsIndex + defaultParams == method.parameterTypes.size) {
                "params don't add up to total params"
            }

            val params = Array(method.parameterTypes.size) { index ->
                when (index) {
                    in 0 until composerIndex -> {
                        // A missing trailing arg becomes zero or false of the parameter's
                        // primitive type, or null for object types; args are matched by position
                        // only, never by type.
                        args.getOrElse(index) {
                            when (method.parameterTypes[index].name) {
                                "int" -> 0
                                "double" -> 0.0
                                "float" -> 0f
                                "short" -> 0.toShort()
                                "byte" -> 0.toByte()
                                "long" -> 0L
                                "boolean" -> false
                                "char" -> 0.toChar()
                                else -> null
                            }
                        }
                    }

                    // The caller's composer, possibly null, fills its slot; every changed slot
                    // gets 0 and every defaults slot the same fixed value.
                    composerIndex -> composer
                    in changedIndex until defaultsIndex -> 0
                    in defaultsIndex until endIndex -> 2097151 // the rest are all default args
                    else -> error("Unexpected index")
                }
            }
            method.invoke(
                thisObj,
                *params,
            )
        }

        @JvmStatic
        fun findComposableMethod(
            clazz: Class<*>,
            methodName: String,
            vararg args: Any?,
        ): Method? {
            // Null args are dropped and the rest give their runtime classes, so a call with a null
            // argument searches for one parameter fewer, and Int arguments appear as boxed Integer
            // classes.
            val argTypes: Array<Class<*>> = args.mapNotNull<Any?, Class<*>> {
                it?.javaClass
            }.toTypedArray()

            return try {
                // The expected signature is the arg types, then a Composer, then one int per ten
                // args with at least one: two args give (A, B, Composer, int), twelve args give
                // two trailing ints.
                val changedParams = if (argTypes.isEmpty()) {
                    1
                } else {
                    Math.ceil(argTypes.size / 10.0).toInt()
                }
                val changedClazzParams = ArrayList<Class<*>>(changedParams)
                for (i in 0 until changedParams) {
                    changedClazzParams.add(java.lang.Integer.TYPE)
                }

                clazz.declaredMethods.findMethod(
                    methodName,
                    *argTypes,
                    Composer::class.java,
                    *changedClazzParams.toTypedArray(),
                )
            } catch (e: ReflectiveOperationException) {
                // When no exact signature matches, the first declared method with a matching name
                // is returned whatever its parameters, or null if there is none.
                try {
                    clazz.declaredMethods.firstOrNull {
                        it.name == methodName || it.name.startsWith("$methodName-")
                    }
                } catch (ex: ReflectiveOperationException) {
                    null
                }
            }
        }

        @JvmStatic
        @Throws(NoSuchMethodException::class)
        fun Array<out Method>.findMethod(
            methodName: String,
            vararg types: Class<*>,
        ): Method {
            // A candidate matches when its name equals methodName or adds a hyphen suffix, its
            // parameter count equals types.size, and each parameter has the same KClass as the
            // type at that position or is assignable from it; the first match in array order wins.
            val method: Method = this.firstOrNull { method ->
                if (methodName == method.name ||
                    method.name.startsWith("$methodName-")
                ) {
                    val parameterTypes = method.parameterTypes
                    val input = types.copyOf()
                    if (parameterTypes.size == input.size) {
                        val comparisons = ArrayList<Boolean>(parameterTypes.size)
                        // Comparing KClass values lets a primitive parameter such as int match a
                        // boxed runtime class such as Integer, which isAssignableFrom alone would
                        // reject.
                        parameterTypes.forEachIndexed { i, clazz ->
                            comparisons.add(clazz.kotlin == input[i].kotlin || clazz.isAssignableFrom(input[i]))
                        }
                        comparisons.isEmpty() || comparisons.all { it }
                    } else {
                        false
                    }
                } else {
                    false
                }
            } ?: throw NoSuchMethodException("$methodName not found")
            return method
        }

        /**
         * The threshold is inclusive: a font scale of 1.3 returns true, 1.15 returns false.
         */
        @JvmStatic
        fun isLargeFontScale(context: Context): Boolean {
            val fontScale = context.resources.configuration.fontScale
            return fontScale >= 1.3f
        }

        /**
         * True only for the seven punctuation categories below: '(', '-' and '_' qualify, while
         * letters, digits, spaces and symbols such as '+' or '$' do not.
         */
        @JvmStatic
        fun isBreakCharacter(codePoint: Int): Boolean {
            val type = Character.getType(codePoint)
            return type == Character.START_PUNCTUATION.toInt() ||
                type == Character.DASH_PUNCTUATION.toInt() ||
                type == Character.FINAL_QUOTE_PUNCTUATION.toInt() ||
                type == Character.INITIAL_QUOTE_PUNCTUATION.toInt() ||
                type == Character.END_PUNCTUATION.toInt() ||
                type == Character.OTHER_PUNCTUATION.toInt() ||
                type == Character.CONNECTOR_PUNCTUATION.toInt()
        }

        /**
         * The block runs lazily: nothing executes until the iterator is advanced, and each yield
         * in the block supplies one element.
         */
        @JvmStatic
        fun buildSequence(block: suspend SequenceScope<Any?>.() -> Unit): Iterator<Any?> =
            iterator(
                block,
            )

        @JvmStatic
        fun findParentView(connection: InputConnection?, info: EditorInfo, view: TextView) {
            if (connection != null && info.hintText == null) {
                // Walks up the view hierarchy; nothing is done for each parent.
                var v: View? = view
                while (v?.parent != null && v.parent is View) v = v.parent as View
            }
        }

        /**
         * Seven color resources fill the text, cursor, indicator, label and placeholder slots,
         * with some ids shared between slots; every color not passed keeps its TextFieldDefaults
         * value.
         */
        @JvmStatic
        @Composable
        fun textFieldColors(): F_2 {
            // The lookups run in this order because each one reads from the composer.
            val textColor = colorResource(2131099784)
            val labelColor = colorResource(2131099789)
            val cursorColor = colorResource(2131099673)
            val focusedIndicatorColor = colorResource(2131099673)
            val placeholderColor = colorResource(2131099789)
            val focusedLabelColor = colorResource(2131099673)
            val unfocusedIndicatorColor = colorResource(2131099791)
            val colors = D0_2.textFieldColors(
                textColor = textColor,
                cursorColor = cursorColor,
                focusedIndicatorColor = focusedIndicatorColor,
                unfocusedIndicatorColor = unfocusedIndicatorColor,
                focusedLabelColor = focusedLabelColor,
                unfocusedLabelColor = labelColor,
                placeholderColor = placeholderColor,
            )
            return colors
        }

        @JvmStatic
        fun getAttachedView(node: DelegatableNode): View {
            // A detached node throws IllegalStateException here, before requireView is reached.
            check(node.node.isAttached) { "Cannot get View because the Modifier node is not currently attached." }
            return node.requireView()
        }

        /**
         * Reads a raw resource through AppGlobals.context, decodes it, and scales it with
         * filtering to width by height given in dp and converted by DisplayUtils.dpToPx; a null
         * stream or a failed decode returns null.
         */
        @JvmStatic
        fun loadScaledBitmap(resId: Int, width: Int, height: Int): Bitmap? {
            val stream: InputStream? = AppGlobals.context.resources.openRawResource(resId)
            val bitmap = if (stream == null) {
                null
            } else {
                val decoded = BitmapFactory.decodeStream(stream)
                try {
                    stream.close()
                } catch (e: IOException) {
                }
                decoded
            }
            return if (bitmap == null) {
                DisplayUtils.getDisplayMetrics()
                null
            } else {
                Bitmap.createScaledBitmap(
                    bitmap,
                    DisplayUtils.dpToPx(width),
                    DisplayUtils.dpToPx(height),
                    true,
                )
            }
        }

        /**
         * Process-wide icon caches filled lazily by getIconBitmap; null means not yet loaded or
         * the last load failed, and then the next request tries again.
         */
        @JvmField
        var maskIcon: Bitmap? = null

        @JvmField
        var tenantPlaceholderIcon: Bitmap? = null

        @JvmField
        var statusAcceptedIcon: Bitmap? = null

        @JvmField
        var statusDeclinedIcon: Bitmap? = null

        @JvmField
        var statusDoneIcon: Bitmap? = null

        @JvmField
        var statusInProcessIcon: Bitmap? = null

        @JvmField
        var statusOpenIcon: Bitmap? = null

        @JvmField
        var deleteIcon: Bitmap? = null

        /**
         * Each known ICON is loaded once at a fixed dp size, 80 for MASK, 32 for DELETE and 40 for
         * the rest, then served from its field; a null icon or any other value returns null.
         */
        @JvmStatic
        fun getIconBitmap(icon: ICON?): Bitmap? {
            return when (icon) {
                ICON.MASK -> {
                    if (maskIcon == null) {
                        maskIcon = loadScaledBitmap(2131230942, 80, 80)
                    }
                    maskIcon
                }

                ICON.TENANT_PH -> {
                    if (tenantPlaceholderIcon == null) {
                        tenantPlaceholderIcon = loadScaledBitmap(2131230895, 40, 40)
                    }
                    tenantPlaceholderIcon
                }

                ICON.STATUS_ACCEPTED -> {
                    if (statusAcceptedIcon == null) {
                        statusAcceptedIcon = loadScaledBitmap(2131230919, 40, 40)
                    }
                    statusAcceptedIcon
                }

                ICON.STATUS_DECLINED -> {
                    if (statusDeclinedIcon == null) {
                        statusDeclinedIcon = loadScaledBitmap(2131230920, 40, 40)
                    }
                    statusDeclinedIcon
                }

                ICON.STATUS_DONE -> {
                    if (statusDoneIcon == null) {
                        statusDoneIcon = loadScaledBitmap(2131230921, 40, 40)
                    }
                    statusDoneIcon
                }

                ICON.STATUS_IN_PROCESS -> {
                    if (statusInProcessIcon == null) {
                        statusInProcessIcon = loadScaledBitmap(2131230922, 40, 40)
                    }
                    statusInProcessIcon
                }

                ICON.STATUS_OPEN -> {
                    if (statusOpenIcon == null) {
                        statusOpenIcon = loadScaledBitmap(2131230923, 40, 40)
                    }
                    statusOpenIcon
                }

                ICON.DELETE -> {
                    if (deleteIcon == null) {
                        deleteIcon = loadScaledBitmap(2131230924, 32, 32)
                    }
                    deleteIcon
                }

                else -> null
            }
        }

        /**
         * When visible the resource is shown and the holder refreshed, otherwise the image is
         * cleared; view.view must be an ImageView or the cast throws ClassCastException.
         */
        @JvmStatic
        fun setIconOrClear(view: IconViewHolder, visible: Boolean, resId: Int) {
            when (visible) {
                true -> {
                    (view.view as ImageView).setImageResource(resId)
                    (view.view as ImageView).setImageResource(resId)
                    view.refresh()
                }
                false -> (view.view as ImageView).setImageDrawable(null)
            }
        }

        /**
         * Wraps the platform key code in a Compose Key and returns that Key's Long code.
         */
        @JvmStatic
        fun toKeyCode(event: KeyEvent): Long = Key(event.keyCode).keyCode

        /**
         * ACTION_DOWN maps to 2, ACTION_UP to 1, and any other action, such as ACTION_MULTIPLE, to
         * 0.
         */
        @JvmStatic
        fun getKeyEventType(event: KeyEvent): Int {
            return when (event.action) {
                KeyEvent.ACTION_DOWN -> 2
                KeyEvent.ACTION_UP -> 1
                else -> 0
            }
        }

        @JvmStatic
        fun defaultScale(): ScaleValue = ScaleValue(1f, 1f)

        /**
         * Left and top come from offset, right and bottom add size: offset (10, 20) with size (30,
         * 40) gives (10, 20, 40, 60).
         */
        @JvmStatic
        fun toRect(offset: Offset, size: Size): Bounds {
            return Bounds(
                offset.x,
                offset.y,
                offset.x + size.width,
                offset.y + size.height,
            )
        }

        /**
         * Copies one image plane into bytes from position on, each sample outputStride bytes after
         * the last; within a row it reads every pixelStride-th byte, and each new row starts one
         * rowStride further, skipping any row padding.
         */
        @JvmStatic
        fun copyPlaneBytes(
            plane: Image.Plane,
            width: Int,
            height: Int,
            bytes: ByteArray,
            position: Int,
            outputStride: Int,
        ) {
            val buffer = plane.buffer
            buffer.rewind()
            // The row count is the buffer length over rowStride, rounded up because the last row
            // may lack padding: limit 1000 with rowStride 320 gives 4 rows. An empty buffer gives
            // 0 rows and nothing is written.
            val numRow = (buffer.limit() + plane.rowStride - 1) / plane.rowStride
            if (numRow == 0) {
                return
            }
            // Subsampling is taken from the row count: for a 480-row image a plane with 480 rows
            // gives factor 1, one with 240 rows gives factor 2, and numCol becomes width / 2.
            val scaleFactor = height / numRow
            val numCol = width / scaleFactor
            var currentPosition = position

            var lastRowBufferPosition = 0
            for (row in 0 until numRow) {
                var bufferPosition = lastRowBufferPosition
                for (col in 0 until numCol) {
                    bytes[currentPosition] = buffer[bufferPosition]
                    currentPosition += outputStride
                    bufferPosition += plane.pixelStride
                }
                lastRowBufferPosition += plane.rowStride
            }
        }

        /**
         * Produces NV21 bytes, a full Y plane followed by interleaved V and U samples with V
         * first; NV21 input passes through, and any unlisted format throws MlKitException.
         */
        @JvmStatic
        @Throws(MlKitException::class)
        fun toByteBuffer(image: ImageSource): ByteBuffer {
            if (image.format == ImageFormat.YUV_420_888) {
                val planes: Array<Image.Plane> = Preconditions.checkNotNull<Array<Image.Plane>>(image.planes)
                // For 640x480 input ySize is 307200, each chroma plane 76800 bytes, and the NV21
                // array 460800 bytes.
                val ySize = image.width * image.height
                val uSize = ySize / 4
                val nv21Size = ySize + uSize + uSize
                val nv21Bytes = ByteArray(nv21Size)
                // In YUV_420_888, planes[1] is the U plane and planes[2] the V plane.
                val vBuffer: ByteBuffer = planes[1].buffer
                val uBuffer: ByteBuffer = planes[2].buffer
                var pos = uBuffer.position()
                val limit = vBuffer.limit()
                // Shifting planes[2] forward one byte and cutting planes[1] short by one lets the
                // comparison test whether the two planes hold the same bytes offset by one, as
                // when the chroma is already stored interleaved V, U.
                uBuffer.position(pos + 1)
                vBuffer.limit(limit - 1)
                val uvSize = (ySize + ySize) / 4
                // uvSize is the total chroma byte count, half of ySize: 153600 for 640x480, so the
                // shifted planes[2] must have exactly 153598 bytes left.
                val shouldUseFastMethod = (uBuffer.remaining() == uvSize - 2) && uBuffer.compareTo(vBuffer) == 0
                // Position and limit are restored so the copies below start from the original
                // plane bounds.
                uBuffer.position(pos)
                vBuffer.limit(limit)
                if (shouldUseFastMethod) {
                    // The relative gets advance each buffer's position: the whole Y plane, then
                    // the first V byte from planes[2], then uvSize - 1 bytes of planes[1], which
                    // under the overlap test continue the U, V interleave after that first V.
                    planes[0].buffer.get(nv21Bytes, 0, ySize)
                    pos = ySize
                    planes[2].buffer.get(nv21Bytes, pos, 1)
                    planes[1].buffer.get(nv21Bytes, pos + 1, uvSize - 1)
                } else {
                    // Y goes at stride 1, planes[2] fills the even offsets after ySize and
                    // planes[1] the odd ones, giving V, U, V, U.
                    copyPlaneBytes(planes[0], image.width, image.height, nv21Bytes, 0, 1)
                    copyPlaneBytes(planes[1], image.width, image.height, nv21Bytes, ySize + 1, 2)
                    copyPlaneBytes(planes[2], image.width, image.height, nv21Bytes, ySize, 2)
                }
                return ByteBuffer.wrap(nv21Bytes)
            }

            if (image.format == ImageFormat.NV21) {
                return Preconditions.checkNotNull(image.byteBuffer)
            }

            if (image.format == ImageFormat.YV12) {
                val yv12ByteBuffer: ByteBuffer = Preconditions.checkNotNull(image.byteBuffer)
                yv12ByteBuffer.rewind()
                val numPixels = yv12ByteBuffer.limit()
                // YV12 stores a Y plane, then a V plane, then a U plane, each chroma plane a
                // quarter of Y, so the limit spans six equal units: 460800 bytes for 640x480 give
                // planeSize 76800 and a 307200-byte Y plane.
                val planeSize = numPixels / 6
                val yPlanSize = planeSize * 4
                val nv21Bytes = ByteBuffer.allocateDirect(numPixels)
                // Absolute get and put leave both buffers' positions alone, so the result is
                // returned at position 0.
                for (i in 0 until yPlanSize) {
                    nv21Bytes.put(i, yv12ByteBuffer[i])
                }
                for (i in 0 until planeSize + planeSize) {
                    // Interleave the V and U planes
                    val index = i % 2 * planeSize + yPlanSize
                    // Even i reads V sample i / 2 and odd i reads U sample i / 2, so the output
                    // runs V0, U0, V1, U1.
                    nv21Bytes.put(yPlanSize + i, yv12ByteBuffer[i / 2 + index])
                }
                return nv21Bytes
            }
            // Format -1 images are read through their bitmap, which checkNotNull requires to be
            // present.
            if (image.format == -1) {
                var input = Preconditions.checkNotNull<Bitmap>(image.bitmapInternal)
                if (Build.VERSION.SDK_INT >= 26 && input.config == Bitmap.Config.HARDWARE) {
                    // Bitmaps with Config.HARDWARE can't be accessed directly, so copy it
                    input = input.copy(
                        Bitmap.Config.ARGB_8888,
                        input.isMutable,
                    )
                }

                // Converted to NV21: a Y plane followed by interleaved V and U values.
                val width = input.width
                val height = input.height
                val argb = IntArray(width * height)
                input.getPixels(argb, 0, width, 0, 0, width, height)
                val frameSize = width * height
                // Chroma is sampled at even rows and columns, so odd dimensions round up: a 5x3
                // bitmap has 15 Y bytes and 2 times 3, 6 V, U pairs, 27 bytes in all.
                val chromaSize =
                    Math.ceil(height / 2.0).toInt() * Math.ceil(width / 2.0).toInt()
                val data = ByteBuffer.allocateDirect(frameSize + 2 * chromaSize)
                var yIndex = 0
                var uvIndex = frameSize
                var r: Int
                var g: Int
                var b: Int
                var y: Int
                var u: Int
                var v: Int
                var pixel = 0
                for (j in 0 until height) {
                    for (i in 0 until width) {
                        r = argb[pixel] shr 16 and 0xFF
                        g = argb[pixel] shr 8 and 0xFF
                        b = argb[pixel] and 0xFF
                        // Fixed-point conversion: white (255, 255, 255) gives y 235 with u and v
                        // 128, and black gives y 16 with u and v 128.
                        y = 16 + ((+66 * r + 129 * g + 25 * b + 128) shr 8)
                        u = 128 + ((-38 * r - 74 * g + 112 * b + 128) shr 8)
                        v = 128 + ((+112 * r - 94 * g - 18 * b + 128) shr 8)

                        // One Y byte per pixel; one V and one U byte for every second pixel
                        // of every second row.
                        data.put(yIndex++, min(0xff, y).toByte())
                        // pixel counts over the whole image, but on even rows j * width is even,
                        // so pixel % 2 selects even columns; a 5-wide image samples columns 0, 2
                        // and 4 of rows 0 and 2.
                        if (j % 2 == 0 && pixel % 2 == 0) {
                            data.put(uvIndex++, min(0xff, v).toByte())
                            data.put(uvIndex++, min(0xff, u).toByte())
                        }
                        pixel++
                    }
                }
                return data
            }
            throw MlKitException(
                "Unsupported image format",
                13,
            )
        }

        /**
         * Creates a new instance of [PaletteState] from an existing instance.
         * Every state value of [stateColors] is read and wrapped in a new mutable state,
         * so that the colors can be mutated after the copy is made.
         *
         * @param stateColors previously defined colors.
         * @return [PaletteState] containing the same values as [stateColors].
         */
        @JvmStatic
        fun copyWithResolvedState(stateColors: PaletteState): PaletteState {
            with(stateColors) {
                // Current values are read once here, so later changes to the original's states do
                // not reach the copy, nor the reverse.
                val primaryState = mutableStateOf(primary.value)
                val onPrimaryState = mutableStateOf(onPrimary.value)
                return PaletteState(
                    includeActiveLifecycle,
                    includeInactiveLifecycle,
                    primaryState,
                    onPrimaryState,
                    resolveMap(activeLifecycle),
                    resolveMap(activeClasses),
                    resolveMap(activeCode),
                    resolveMap(inactiveLifecycle),
                    resolveMap(inactiveClasses),
                    resolveMap(inactiveCode),
                    resolveMap(vibration),
                    resolveMap(highlight),
                )
            }
        }

        /**
         * Builds a new map with the same keys, each value a new MutableState holding the source
         * state's current Boolean; keys are shared, and an empty input gives an empty map.
         */
        @JvmStatic
        fun <T> resolveMap(input: HashMap<T, MutableState<Boolean>>): HashMap<T, MutableState<Boolean>> {
            return HashMap(
                input.map {
                    it.key to mutableStateOf(it.value.value)
                }.toMap(),
            )
        }

        /**
         * From API 26, where AutofillId exists, returns a wrapper around the view's id; older
         * versions get null.
         */
        @JvmStatic
        fun toAutofillWrapper(view: View): AutofillIdHolder? {
            if (Build.VERSION.SDK_INT >= 26) {
                val id: AutofillId = AutofillHelper.autofillIdOf(view)
                return AutofillIdHolder(id)
            }
            return null
        }

        /**
         * A resource reference is loaded through AppCompatResources; an inline color gives
         * resource id 0 and, like a null result from that lookup, falls back to the TypedArray's
         * own getColorStateList.
         */
        @JvmStatic
        fun getColorStateList(context: Context, array: TypedArray, index: Int): ColorStateList? {
            if (array.hasValue(index)) {
                val resourceId = array.getResourceId(index, 0)
                if (resourceId != 0) {
                    val colorStateList = CompatResources.getColorStateList(context, resourceId)
                    if (colorStateList != null) {
                        return colorStateList
                    }
                }
            }
            return array.getColorStateList(index)
        }

        @JvmStatic
        fun getTintColorStateList(context: Context, attributes: StyledAttributes, index: Int): ColorStateList? {
            // The TintTypedArray's wrapped TypedArray is tested for a reference, then the same
            // order as getColorStateList applies, ending at the wrapper's own lookup.
            val typedArray = attributes.wrappedTypeArray as TypedArray
            if (typedArray.hasValue(index)) {
                val resourceId = typedArray.getResourceId(index, 0)
                if (resourceId != 0) {
                    val colorStateList = CompatResources.getColorStateList(context, resourceId)
                    if (colorStateList != null) {
                        return colorStateList
                    }
                }
            }
            return attributes.getColorStateList(index)
        }

        @JvmStatic
        fun getDrawable(context: Context, array: TypedArray, index: Int): Drawable? {
            // Resolved through AppCompatResources first when the attribute names a resource; otherwise, or when
            // that gives null, the TypedArray's own drawable is used.
            if (array.hasValue(index)) {
                // getResourceId returns the default 0 when the attribute holds an inline value
                // rather than a reference, which sends it straight to the fallback.
                val resourceId = array.getResourceId(index, 0)
                if (resourceId != 0) {
                    val drawable = AppCompatResources.getDrawable(context, resourceId)
                    if (drawable != null) {
                        return drawable
                    }
                }
            }
            return array.getDrawable(index)
        }
    }
}
