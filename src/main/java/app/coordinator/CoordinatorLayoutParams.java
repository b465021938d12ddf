/*
 * Layout parameters for a coordinator child, holding its behavior, anchor id and gravity, keyline,
 * inset edges and per-pass scratch state. The XML constructor reads styled attributes. When a
 * behavior attribute is present, it turns the class name into an instance through a reflective
 * constructor, cached by name in CoordinatorLayout.sConstructors. setBehavior keeps the attach and
 * detach callbacks of CoordinatorBehavior paired when the behavior is swapped. The copying
 * constructors take only size and margins from their source and start every coordinator field at
 * its default.
 */
package app.coordinator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.text.input.s_2;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

/**
 * Layout parameters of a CoordinatorLayout child, carrying its behavior,
 * anchor, keyline and inset settings.
 */
public final class CoordinatorLayoutParams extends ViewGroup.MarginLayoutParams
{
    public int anchorId;
    public int anchorGravity;
    public int gravity;
    public CoordinatorBehavior behavior;
    /**
     * True once a behavior has been decided, either by setBehavior or by a behavior attribute in
     * XML, even when that decision is null.
     */
    public boolean behaviorResolved;
    public boolean didBlockInteraction;
    public boolean didAcceptNestedScroll;
    public boolean didChangeAfterNestedScroll;
    /**
     * Final, so the scratch rectangle is allocated once per constructor call and never replaced.
     */
    public final Rect tempRect;
    public int dodgeOffsetX;
    public int dodgeOffsetY;
    public View anchorView;
    public View dependentView;
    public int insetEdge;
    public int dodgeInsetEdges;
    public int keyline;

    /**
     * Flag 0 maps to didBlockInteraction and flag 1 to didAcceptNestedScroll; any other value
     * returns false.
     */
    public final boolean isFlagSet(int flag) {
        switch (flag) {
            case 0:
                return this.didBlockInteraction;
            case 1:
                return this.didAcceptNestedScroll;
            default:
                return false;
        }
    }


    /**
     * Passing the same instance does nothing. Otherwise the old behavior is detached before the
     * field changes, the new one is attached afterwards, and behaviorResolved is set even when the
     * new behavior is null.
     */
    public final void setBehavior(CoordinatorBehavior behavior) {
        CoordinatorBehavior coordinatorBehavior = this.behavior;
        if (coordinatorBehavior != behavior) {
            if (coordinatorBehavior != null) {
                coordinatorBehavior.onDetachedFromLayoutParams();
            }
            this.behavior = behavior;
            this.behaviorResolved = true;
            if (behavior != null) {
                behavior.onAttachedToLayoutParams(this);
            }
        }
    }


    public CoordinatorLayoutParams()
    {
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, used here for both width and height.
        super(-2, -2);
        behaviorResolved = false;
        insetEdge = 0;
        dodgeInsetEdges = 0;
        keyline = -1;
        anchorId = -1;
        anchorGravity = 0;
        gravity = 0;
        tempRect = new Rect();
    }

    public CoordinatorLayoutParams(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        behaviorResolved = false;
        insetEdge = 0;
        dodgeInsetEdges = 0;
        keyline = -1;
        this.anchorId = -1;
        this.anchorGravity = 0;
        this.gravity = 0;
        this.tempRect = new Rect();
        // Values are read by their index in this styled array. Each fallback matches the default
        // assigned just above, so an absent attribute leaves the field unchanged.
        TypedArray a = context.obtainStyledAttributes(attrs, d0.a_2.b);
        insetEdge = a.getInteger(0, 0);
        this.anchorId = a.getResourceId(1, -1);
        dodgeInsetEdges = a.getInteger(2, 0);
        this.keyline = a.getInteger(6, -1);
        this.anchorGravity = a.getInt(5, 0);
        this.gravity = a.getInt(4, 0);
        // The attribute's presence alone marks the behavior as resolved; an empty string still
        // resolves it, but to null.
        behaviorResolved = a.hasValue(3);
        if (this.behaviorResolved)
        {
            String attrBehavior = a.getString(3);
            CoordinatorBehavior coordinatorBehavior = null;
            if (!TextUtils.isEmpty(attrBehavior))
            {
                // Relative names are resolved against the app package or the widget package
                if (attrBehavior.startsWith("."))
                {
                    // For example, package com.example with ".MyBehavior" gives
                    // "com.example.MyBehavior". A name with no dot gets the widget package prefix
                    // instead, and any other dotted name is used as written.
                    attrBehavior = context.getPackageName() + attrBehavior;
                } else if (attrBehavior.indexOf('.') < 0 && !TextUtils.isEmpty(CoordinatorLayout.WIDGET_PACKAGE_NAME))
                {
                    attrBehavior = CoordinatorLayout.WIDGET_PACKAGE_NAME + '.' + attrBehavior;
                }
                try
                {
                    // Constructors are cached by fully resolved class name, so later inflations of
                    // the same behavior skip Class.forName and getConstructor. The map is created
                    // on first use.
                    Map constructors = (Map) CoordinatorLayout.sConstructors.get();
                    if (constructors == null) {
                        constructors = new HashMap<>();
                        CoordinatorLayout.sConstructors.set(constructors);
                    }
                    Constructor constructor = (Constructor) constructors.get(attrBehavior);
                    if (constructor == null)
                    {
                        // The class is loaded without initializing it at this point. It must
                        // declare a public constructor taking
                        // CoordinatorLayout.CONSTRUCTOR_PARAMS, which newInstance then calls with
                        // the context and attribute set.
                        constructor = Class.forName(attrBehavior, false, context.getClassLoader())
                                .getConstructor(CoordinatorLayout.CONSTRUCTOR_PARAMS);
                        constructor.setAccessible(true);
                        constructors.put(attrBehavior, constructor);
                    }
                    coordinatorBehavior = (CoordinatorBehavior) constructor.newInstance(context, attrs);
                }
                catch (Exception e)
                {
                    // Any failure in loading, lookup, casting or instantiation is rethrown
                    // unchecked, with the class name in the message and the original exception as
                    // the cause.
                    throw new RuntimeException(s_2.r("Could not inflate Behavior subclass ", attrBehavior), e);
                }
            }
            this.behavior = coordinatorBehavior;
        }
        // The typed array is recycled once every attribute has been read. The attach hook runs
        // afterwards, and only when a behavior instance was created.
        a.recycle();
        CoordinatorBehavior coordinatorBehavior2 = this.behavior;
        if (coordinatorBehavior2 != null)
        {
            coordinatorBehavior2.onAttachedToLayoutParams(this);
        }
    }

    public CoordinatorLayoutParams(ViewGroup.LayoutParams params)
    {
        super(params);
        behaviorResolved = false;
        insetEdge = 0;
        dodgeInsetEdges = 0;
        keyline = -1;
        anchorId = -1;
        anchorGravity = 0;
        gravity = 0;
        tempRect = new Rect();
    }

    public CoordinatorLayoutParams(ViewGroup.MarginLayoutParams params)
    {
        super(params);
        behaviorResolved = false;
        insetEdge = 0;
        dodgeInsetEdges = 0;
        keyline = -1;
        anchorId = -1;
        anchorGravity = 0;
        gravity = 0;
        tempRect = new Rect();
    }

    public CoordinatorLayoutParams(CoordinatorLayoutParams params)
    {
        // Copies only size and margins through super; the source's behavior, anchor, keyline and
        // inset settings are not carried over.
        super(params);
        behaviorResolved = false;
        insetEdge = 0;
        dodgeInsetEdges = 0;
        keyline = -1;
        anchorId = -1;
        anchorGravity = 0;
        gravity = 0;
        tempRect = new Rect();
    }
}
