/*
 * Concrete binding for the store-status dialog; it copies an ArticleStockStatus into the views and
 * keeps them current. setArticle and change notifications from the observed article only set bits
 * in mDirtyFlags and request a rebind. executeBindings takes and clears those bits and refreshes
 * just the views whose bits are set. The article's error text drives both the error TextView and
 * whether that view is shown at all.
 */
package com.zallador.a3pos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zallador.a3pos.R;
import com.zallador.a3pos.api.models.ArticleStockStatus;

public class DialogStoreStatusBindingImpl extends DialogStoreStatusBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with ids but no bound expression get fixed slots 6-10 in the bindings array; slots
        // 0-5 hold the root and the five views that have expressions.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.headline, 6);
        sViewsWithIds.put(R.id.header, 7);
        sViewsWithIds.put(R.id.store_list, 8);
        sViewsWithIds.put(R.id.close_button, 9);
        sViewsWithIds.put(R.id.loadingPB, 10);
    }
    @Nullable
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;

    public DialogStoreStatusBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the size of the bindings array, one slot for each index from 0 to 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private DialogStoreStatusBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is observed: the article, which setArticle registers as local id 0.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.Button) bindings[9]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ProgressBar) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            );
        this.articleName.setTag(null);
        this.characterics1.setTag(null);
        this.characterics2.setTag(null);
        this.characterics3.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is included in every mask in executeBindings, so this forces every view to
                // refresh.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings still has views to refresh.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 1 is the BR id of "article"
        if (1 == variableId) {
            setArticle((ArticleStockStatus) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setArticle(@Nullable ArticleStockStatus Article) {
        // Moves observation to the new article as local field 0, so its property changes reach
        // onFieldChange; passing null stops observing.
        updateRegistration(0, Article);
        this.mArticle = Article;
        synchronized(this) {
            // Bit 0x1 stands for a new article object and is in every mask, so all four text views
            // and the error text and visibility are recomputed.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the only observed field; any other id reports no change.
                return onChangeArticle((ArticleStockStatus) object, fieldId);
        }
        return false;
    }
    // Field ids are BR ids: 0 all, 9 error, 10 name, 3-5 characteristic1-3
    private boolean onChangeArticle(ArticleStockStatus Article, int fieldId) {
        // Returning true tells the base that a rebind is needed; an unknown property id returns
        // false and leaves the flags untouched.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // Each property has its own bit: 0x2 for error, 0x4 for name, and 0x8, 0x10 and 0x20 for
        // the three characteristics.
        if (fieldId == 9) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 10) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 3) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 4) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 5) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a change that arrives while the views are
        // being set raises new bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String articleError = null;
        java.lang.String articleCharacteristic2 = null;
        int articleErrorViewGONEViewVISIBLE = 0;
        java.lang.String articleCharacteristic3 = null;
        com.zallador.a3pos.api.models.ArticleStockStatus article = mArticle;
        boolean articleErrorNull = false;
        java.lang.String articleName = null;
        java.lang.String articleCharacteristic1 = null;

        // 0x7f is the union of all the masks below; when none of its bits is set, nothing is read
        // from the article.
        if ((dirtyFlags & 0x7fL) != 0) {


            if (((dirtyFlags & 0x43L) != 0)) {
                    articleError = ((article != null) ? article.getError() : null);


                    articleErrorNull = (articleError) == (null);
                if((dirtyFlags & 0x43L) != 0) {
                    if(articleErrorNull) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }


                    // A null error, which is also the case with no article, hides the view with
                    // GONE so it takes no space; any non-null text, even an empty one, shows it.
                    articleErrorViewGONEViewVISIBLE = ((articleErrorNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            if (((dirtyFlags & 0x51L) != 0)) {

                    // Each value is null when there is no article, and setText then shows empty
                    // text.
                    articleCharacteristic2 = ((article != null) ? article.getCharacteristic2() : null);
            }
            if (((dirtyFlags & 0x61L) != 0)) {

                    articleCharacteristic3 = ((article != null) ? article.getCharacteristic3() : null);
            }
            // Example: if only the name changes, the flags are 0x4, so only the 0x45 mask matches
            // and just the name TextView is read and updated.
            if (((dirtyFlags & 0x45L) != 0)) {

                    articleName = ((article != null) ? article.getName() : null);
            }
            if (((dirtyFlags & 0x49L) != 0)) {

                    articleCharacteristic1 = ((article != null) ? article.getCharacteristic1() : null);
            }
        }
        if ((dirtyFlags & 0x45L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.articleName, articleName);
        }
        if ((dirtyFlags & 0x49L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.characterics1, articleCharacteristic1);
        }
        if ((dirtyFlags & 0x51L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.characterics2, articleCharacteristic2);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.characterics3, articleCharacteristic3);
        }
        if ((dirtyFlags & 0x43L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, articleError);
            this.mboundView1.setVisibility(articleErrorViewGONEViewVISIBLE);
        }
    }
    /**
     * Starts with every bit set; invalidateAll in the constructor then overwrites it with 0x40.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
