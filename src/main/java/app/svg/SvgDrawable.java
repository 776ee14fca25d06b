/*
 * Draws a parsed SVG document onto an Android Canvas through a DependencyResolver, and reports a
 * fixed size, the width and height it was given, and that it can be shared. draw chooses options
 * and a viewport, then builds a fresh render state and fresh stacks for this call. Any CSS rules
 * carried by the options are merged into the document's own rule set before rendering. After
 * rendering, every rule whose source is 2 is removed from that set, so the document's rules are
 * changed only while a draw is running.
 */
package app.svg;

import app.css.RuleSet;
import app.image.CanvasImage;
import app.render.DrmConfig;
import app.render.RenderOptions;
import app.svgdom.AspectRatio;
import app.svgdom.Box;
import app.svgdom.CssRule;
import app.svgdom.DependencyResolver;
import app.svgdom.Length;
import app.svgdom.RenderState;
import app.svgdom.Style;
import app.svgdom.SvgRoot;

import android.graphics.Canvas;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Stack;

public final class SvgDrawable implements CanvasImage {
    public final DrmConfig document;
    public final RenderOptions renderOptions;
    public final int width;
    public final int height;

    /**
     * The width and height are only reported through the getters. draw sizes its output from the
     * viewport, not from these values.
     */
    public SvgDrawable(DrmConfig drmConfig, RenderOptions options, int width, int height) {
        this.document = drmConfig;
        this.renderOptions = options;
        this.width = width;
        this.height = height;
    }

    @Override
    public final boolean isShareable() {
        return true;
    }

    @Override
    public final void draw(Canvas canvas) {
        // The flag is computed once before rendering and again after it, from the same
        // options.cssRules check.
        boolean hasExtraRules = true;
        DrmConfig drmConfig = this.document;
        drmConfig.getClass();
        RuleSet documentRules = (RuleSet) drmConfig.cssRules;
        RenderOptions options = this.renderOptions;
        if (options == null) {
            // With no options given, a new RenderOptions(12) is used for this draw.
            options = new RenderOptions(12);
        }
        Box viewPort = (Box) options.viewPort;
        if (viewPort == null) {
            // The viewport is taken from this canvas for this draw only.
            viewPort = new Box(0.0f, 0.0f, canvas.getWidth(), canvas.getHeight());
        }
        DependencyResolver dependencyResolver = new DependencyResolver();
        dependencyResolver.canvas = canvas;
        dependencyResolver.document = drmConfig;
        SvgRoot root = (SvgRoot) drmConfig.rootElement;
        // An empty document returns here, before any option rules are merged, so there is nothing
        // to remove afterwards.
        if (root == null) {
            Log.w("SVGAndroidRenderer", "Nothing to render. Document is empty.");
            return;
        }
        Box viewBox = root.viewBox;
        AspectRatio aspectRatio = root.aspectRatio;
        RuleSet optionRules = (RuleSet) options.cssRules;
        // Option rules are merged only when the options hold a non-null rule list with at least
        // one rule.
        if ((optionRules != null ? optionRules.rules : null) == null || optionRules.rules.size() <= 0) {
            hasExtraRules = false;
        }
        if (hasExtraRules) {
            // The option rules are added into the document's own RuleSet, not a copy, which is why
            // they are removed again at the end.
            documentRules.addAll((RuleSet) options.cssRules);
        }
        // Each draw starts from Style.defaults with the viewport cleared and preserveSpace false.
        // A copy of that state is then pushed as the bottom of the state stack.
        dependencyResolver.state = new RenderState();
        dependencyResolver.stateStack = new Stack();
        dependencyResolver.applyStyle((RenderState) dependencyResolver.state, Style.defaults());
        RenderState state = (RenderState) dependencyResolver.state;
        state.viewPort = null;
        state.preserveSpace = false;
        ((Stack) dependencyResolver.stateStack).push(new RenderState(state));
        dependencyResolver.matrixStack = new Stack();
        dependencyResolver.parentStack = new Stack();
        Boolean preserveSpace = root.preserveSpace;
        // A preserveSpace value set on the root overrides the default false.
        if (preserveSpace != null) {
            ((RenderState) dependencyResolver.state).preserveSpace = preserveSpace;
        }
        dependencyResolver.beginRender();
        // A new Box is built here, so resolving the root's width and height does not change the
        // viewport object held by the options.
        Box box = new Box(viewPort);
        Length rootWidth = root.width;
        if (rootWidth != null) {
            // The root's width and height resolve against the current box size. For example, on a
            // 300 by 200 canvas with no option viewport, the width resolves with 300 as its
            // reference.
            box.width = rootWidth.resolve(dependencyResolver, box.width);
        }
        Length rootHeight = root.height;
        if (rootHeight != null) {
            box.height = rootHeight.resolve(dependencyResolver, box.height);
        }
        dependencyResolver.renderRoot(root, box, viewBox, aspectRatio);
        dependencyResolver.endRender();
        // The extra rules added from the options are removed again after rendering
        hasExtraRules = true;
        RuleSet optionRulesAfter = (RuleSet) options.cssRules;
        if ((optionRulesAfter != null ? optionRulesAfter.rules : null) == null || optionRulesAfter.rules.size() <= 0) {
            hasExtraRules = false;
        }
        // Removal matches on source == 2, so it takes out every rule of that source in the
        // document's list, not only the ones added in this call.
        if (hasExtraRules) {
            ArrayList rules = documentRules.rules;
            if (rules != null) {
                Iterator it = rules.iterator();
                while (it.hasNext()) {
                    if (((CssRule) it.next()).source == 2) {
                        it.remove();
                    }
                }
            }
        }
    }

    @Override
    public final long getSize() {
        // The reported size is always 2048 and does not depend on width or height.
        return 2048L;
    }

    @Override
    public final int getHeight() {
        return this.height;
    }

    @Override
    public final int getWidth() {
        return this.width;
    }
}
