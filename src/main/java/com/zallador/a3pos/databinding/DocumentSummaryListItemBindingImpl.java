/*
 * Binds one ParkedDocumentSummary to a summary card. setDocumentSummary stores it and sets dirty
 * bit 0x1, and executeBindings later reads five summary values into three texts, a checkbox and
 * the drop icon's background. The drop icon switches between an up and a down drawable according
 * to the expanded flag. Construction sorts nine layout views into an array, gives eight to the
 * base class, keeps the card root privately and forces a first bind through invalidateAll.
 * mDirtyFlags, guarded by synchronized(this), carries pending work from the setter to the bind
 * pass.
 */
package com.zallador.a3pos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zallador.a3pos.R;

public class DocumentSummaryListItemBindingImpl extends DocumentSummaryListItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 6 to 8 hold the three views found by id. None of them is written in
        // executeBindings; they are only exposed through base-class fields.
        sViewsWithIds.put(R.id.left_strip_linear_layout, 6);
        sViewsWithIds.put(R.id.pictogram_image_view, 7);
        sViewsWithIds.put(R.id.right_linear_layout, 8);
    }
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;

    public DocumentSummaryListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 9 matches the highest slot used, 8, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private DocumentSummaryListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The zero means no observable fields, which matches onFieldChange returning false. Each
        // cast picks the array slot for one base-class field; for example, slot 1 becomes
        // dropIconImageView and slot 2 selectCheckbox.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.CheckBox) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        // Tags are cleared on the six views in slots 0 to 5, which carried binding tags; the views
        // found by id in slots 6 to 8 are left alone.
        this.actionTextView.setTag(null);
        this.descriptionTextView.setTag(null);
        this.dropIconImageView.setTag(null);
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.selectCheckbox.setTag(null);
        this.totalSumTextView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with 0x2, and either bit under mask 0x3 makes
                // executeBindings refresh all five bound views.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any other id yields false, so the caller knows this layout does not declare that
        // variable.
        boolean variableSet = true;
        // 9: id of the "documentSummary" binding variable
        if (9 == variableId) {
            setDocumentSummary((com.zallador.a3pos.cashdesk.parkeddocuments.model.ParkedDocumentSummary) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDocumentSummary(@Nullable com.zallador.a3pos.cashdesk.parkeddocuments.model.ParkedDocumentSummary DocumentSummary) {
        // The field is written before the bit is set, so the scheduled bind reads the new summary.
        // notifyPropertyChanged informs listeners before requestRebind schedules executeBindings.
        this.mDocumentSummary = DocumentSummary;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are snapshotted and cleared under the lock, so a setter call during the pass
        // sets a new bit and triggers another bind.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean documentSummaryExpanded = false;
        android.graphics.drawable.Drawable documentSummaryExpandedDropIconImageViewAndroidDrawableButtonDropupDropIconImageViewAndroidDrawableButtonDropdown = null;
        boolean documentSummaryChecked = false;
        java.lang.String documentSummaryReceiptSumWithCurrency = null;
        java.lang.String documentSummaryHeader = null;
        // The summary is read once, so every value in this pass comes from one object even if the
        // setter runs meanwhile.
        com.zallador.a3pos.cashdesk.parkeddocuments.model.ParkedDocumentSummary documentSummary = mDocumentSummary;
        java.lang.String documentSummaryActionText = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null summary, expanded and checked stay false and the texts stay null, so
                // the texts are cleared, the checkbox is unchecked and the dropdown drawable is
                // chosen.
                if (documentSummary != null) {
                    // read documentSummary.expanded
                    documentSummaryExpanded = documentSummary.isExpanded();
                    // read documentSummary.checked
                    documentSummaryChecked = documentSummary.isChecked();
                    // read documentSummary.receiptSumWithCurrency
                    documentSummaryReceiptSumWithCurrency = documentSummary.getReceiptSumWithCurrency();
                    // read documentSummary.header
                    documentSummaryHeader = documentSummary.getHeader();
                    // read documentSummary.actionText
                    documentSummaryActionText = documentSummary.getActionText();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(documentSummaryExpanded) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read documentSummary.expanded ? @drawable/button_dropup : @drawable/button_dropdown
                documentSummaryExpandedDropIconImageViewAndroidDrawableButtonDropupDropIconImageViewAndroidDrawableButtonDropdown = ((documentSummaryExpanded) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(dropIconImageView.getContext(), R.drawable.button_dropup)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(dropIconImageView.getContext(), R.drawable.button_dropdown)));
        }
        // The drawable lookup above and these view updates both run only when bit 0x1 or 0x2 was
        // set.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.actionTextView, documentSummaryActionText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionTextView, documentSummaryHeader);
            // The background is replaced, not the image source. Expanded true gives button_dropup;
            // false or a null summary gives button_dropdown. Both are loaded through
            // AppCompatResources with the icon's own context.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.dropIconImageView, documentSummaryExpandedDropIconImageViewAndroidDrawableButtonDropupDropIconImageViewAndroidDrawableButtonDropdown);
            // The stock adapter calls setChecked only when the checkbox state differs from the
            // model value, so an unchanged state fires no change listener.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.selectCheckbox, documentSummaryChecked);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.totalSumTextView, documentSummaryReceiptSumWithCurrency);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): documentSummary
        flag 1 (0x2L): null
        flag 2 (0x4L): documentSummary.expanded ? @drawable/button_dropup : @drawable/button_dropdown
        flag 3 (0x8L): documentSummary.expanded ? @drawable/button_dropup : @drawable/button_dropdown
    flag mapping end*/
}
