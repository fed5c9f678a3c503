/*
 * Keeps the effects applied to one timeline, sorted by kind. Display-mode and opening-animation
 * effects each hold a single slot that a new add replaces. Bubble items go to one shared MV
 * effect, sharpening goes to the palette, and every other item becomes its own entry in
 * `effectList`. `removeMultiEffect` uses the same routing, `clearMultiEffect` tears everything
 * down, and `refreshEffect` hands one item to every held effect.
 */
package com.brareto.de_duplicate.engine.impl.old

import com.meicam.sdk.NvsTimeline
import com.brareto.de_duplicate.engine.intef.IEngine
import com.brareto.de_duplicate.engine.intef.old.IEffectGroup
import com.brareto.de_duplicate.engine.intef.old.ISpecialEffect
import com.brareto.de_duplicate.model.FuncFirstType
import com.brareto.de_duplicate.model.FuncSecondSort
import com.brareto.de_duplicate.model.ItemSecondData

/**
 * @Des 多个特效组织的 组
 */
@Deprecated("原于旧版去重")
class EffectGroupImpl(val timeLine: NvsTimeline, val engine: IEngine) :IEffectGroup {
    /**
     * At most one display-mode effect is held at a time.
     */
    var displayEffect:ISpecialEffect? = null
    var openEffect:ISpecialEffect? = null
    var bubbleEffect:ISpecialEffect? = null
    /**
     * Generic effects added in order; several entries may share a `funcType`.
     */
    var effectList:MutableList<ISpecialEffect> = mutableListOf()
    /**
     * Created eagerly, so the sharpening calls never hit null.
     */
    var mPaletteImpl: ISpecialEffect = PaletteImpl(timeLine,engine)

    /**
     * First-level sorts are checked before the exact second-level types, so an item whose sort is
     * `DisplayMode` or `OpenAni` never reaches the bubble, sharpening or generic branches.
     */
    override fun addMultiEffect(item: ItemSecondData) {
        if (item.funcType.sort == FuncFirstType.DisplayMode) {
            //删除
            displayEffect?.onRemove()
            // The previous effect is removed before its replacement is created, keeping the slot
            // to a single effect.
            displayEffect = SpecialEffectImpl(timeLine, engine, item)
            displayEffect?.onAdded(item)
        } else if (item.funcType.sort == FuncFirstType.OpenAni) {
            //删除
            openEffect?.onRemove()
            openEffect = SpecialEffectImpl(timeLine, engine, item)
            openEffect?.onAdded(item)
        }else if(item.funcType == FuncSecondSort.Bubble){
            //气泡
            if (bubbleEffect == null) {
                // The bubble effect is created once and reused, and `onAdded` runs only when the
                // item carries `extraBubble`.
                bubbleEffect = MVEffectImpl(timeLine, engine)
            }
            item.extraBubble?.also {
                bubbleEffect?.onAdded(item)
            }
        } else if(item.funcType == FuncSecondSort.Sharpening){
            mPaletteImpl.onAdded(item)
        }else{
            // Items without a non-empty local path and a non-empty `sourceSedId` are dropped
            // without error.
            item.sourceLocalPath?.also { path->
                if (path.isNotEmpty() && item.sourceSedId.isNotEmpty()){
                    SpecialEffectImpl(timeLine, engine, item).also {
                        it.onAdded(item)
                        effectList.add(it)
                    }
                }
            }
        }
    }

    override fun removeMultiEffect(item: ItemSecondData) {
        if (item.funcType.sort == FuncFirstType.DisplayMode) {
            //删除
            displayEffect?.onRemove()
            displayEffect = null
        } else if (item.funcType.sort == FuncFirstType.OpenAni) {
            //删除
            openEffect?.onRemove()
            openEffect = null
        }else if(item.funcType == FuncSecondSort.Bubble){
            //气泡
            if (bubbleEffect == null) {
                // The bubble effect is created even on removal when it did not yet exist, and its
                // `onRemove` is called only when the item has `extraBubble`.
                bubbleEffect = MVEffectImpl(timeLine, engine)
            }
            item.extraBubble?.also {
                bubbleEffect?.onRemove()
            }
        } else if(item.funcType == FuncSecondSort.Sharpening){
            mPaletteImpl.onRemove()
        }else{
            item.sourceLocalPath?.also { path->
                if (path.isNotEmpty() && item.sourceSedId.isNotEmpty()){
                    // Matches by `funcType`, not by identity, so only the first effect of that
                    // type is removed.
                    effectList.find {
                        it.getFuncItem()?.funcType == item.funcType
                    }?.also {
                        it.onRemove()
                        effectList.remove(it)
                    }
                }
            }
        }
    }

    /**
     * The bubble and palette objects are kept after their `onRemove`, so later adds reuse them;
     * the other slots and the list are emptied.
     */
    override fun clearMultiEffect() {
        displayEffect?.onRemove()
        displayEffect = null
        openEffect?.onRemove()
        openEffect = null
        bubbleEffect?.onRemove()
        mPaletteImpl.onRemove()
        effectList.forEach {
            it.onRemove()
        }
        effectList.clear()
    }

    /**
     * The same item is passed to every held effect whatever its kind, including the palette.
     */
    override fun refreshEffect(item: ItemSecondData) {
        displayEffect?.update(item)
        effectList.forEach {
            it.update(item)
        }
        bubbleEffect?.update(item)
        openEffect?.update(item)
        mPaletteImpl.update(item)
    }

}
