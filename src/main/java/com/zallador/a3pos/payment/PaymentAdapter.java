/*
 * Backs a RecyclerView list of payments and keeps one row selected, which the editing methods act
 * on. The adapter works directly on the list passed in and tracks the selection in
 * selectedPosition. After each change it refreshes rows and reports the change to the
 * PaymentAdapterItemStateListener. A row becomes selected through add, setSelectedPosition or a
 * tap handled by ViewHolder, and removal moves the selection to the last row. getAlreadyPaid and
 * getRemainingAmount sum the per-unit value times amount of the payments.
 */
package com.zallador.a3pos.payment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zallador.a3pos.R;
import com.zallador.a3pos.db.PaymentType;
import com.zallador.a3pos.extensions.CashDeskExtensionsKt;
import com.zallador.a3pos.utils.SPManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * RecyclerView adapter for payment holding.
 */
public class PaymentAdapter extends RecyclerView.Adapter<PaymentAdapter.ViewHolder> {

    /**
     * Kept by reference, not copied, so add and removeSelected change the caller's list until
     * clearAdapter swaps in a fresh one.
     */
    private List<Payment> values;
    private final Fragment fragment;
    private final PaymentAdapterItemStateListener itemStateListener;
    /**
     * Index of the selected row; it can become -1 through setSelectedPosition or a tap on a
     * payment that is no longer in the list.
     */
    private int selectedPosition = 0;

    public PaymentAdapter(final Fragment context, final List<Payment> items,
                          final PaymentAdapterItemStateListener itemStateListener) {
        fragment = context;
        values = items;
        this.itemStateListener = itemStateListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cashdesk_payment, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        View view = holder.mView;
        Context context = view.getContext();

        // The marker line and the row background both show whether this position is the selected
        // one.
        view.findViewById(R.id.selectedLine).setVisibility(
                (selectedPosition == position) ? View.VISIBLE : View.INVISIBLE);
        view.findViewById(R.id.rlWholeLine).setBackgroundColor(ContextCompat.getColor(context, (selectedPosition == position) ? R.color.a3pos_cashdesk_selected_line : R.color.a3pos_transparent));

        TextView itemNameTV = (TextView) (view.findViewById(R.id.txtItemName));
        TextView itemPriceTV = (TextView) (view.findViewById(R.id.txtItemPrice));
        TextView itemAmountTV = (TextView) (view.findViewById(R.id.txtItemAmount));
        TextView itemUnitPriceTV = (TextView) (view.findViewById(R.id.txtItemUnitPrice));

        SPManager spManager = new SPManager(context);
        Payment payment = values.get(position);
        // Records the payment on the holder so that a tap can look up its current index.
        holder.bindProduct(payment);
        itemAmountTV.setText(CashDeskExtensionsKt.formatAmount(payment, context));
        itemNameTV.setText(CashDeskExtensionsKt.formatName(payment, context));
        itemUnitPriceTV.setText(CashDeskExtensionsKt.formatValue(payment, context, spManager));
        itemPriceTV.setText(CashDeskExtensionsKt.formatTotalValue(payment, context, spManager));
    }

    @Override
    public int getItemCount() {
        return values.size();
    }

    public List<Payment> getItems() {
        return values;
    }

    /**
     * Add item to adapter and update adapter values so view will reload the rows.
     * In addition this will also call the listener registered in constructor.
     *
     * @param payment Payment item
     * @return Position of new item
     */
    public int add(Payment payment) {
        if (payment == null) {
            return -1;
        }
        values.add(payment);
        notifyDataSetChanged();
        itemStateListener.onPaymentItemAdded(payment);
        return selectedPosition = (values.size() - 1);
    }

    /**
     * Removed selected item from adapter and update adapter values so view will reload the rows.
     * In addition this will also call the listener registered in constructor.
     */
    public void removeSelected() {
        if (selectedPosition >= 0 && values.size() > selectedPosition) {
            Payment payment = values.get(selectedPosition);
            values.remove(selectedPosition);
            notifyItemRemoved(selectedPosition);
            // Selection moves to the last remaining row, not to a neighbour. Removing row 0 of
            // three leaves two rows and selects 1; an emptied list resets the selection to 0.
            if ((selectedPosition = (values.size() - 1)) < 0)
                selectedPosition = 0;
            // The UUID comes from the payment read before removal, so the listener learns which
            // item went away.
            itemStateListener.onPaymentItemRemoved(payment.getUuid());
        }
    }

    /**
     * Get selected payment item.
     *
     * @return Selected payment item or null if not found.
     */
    public Payment getSelected() {
        if (selectedPosition >= 0 && values.size() > selectedPosition) {
            return values.get(selectedPosition);
        }
        return null;
    }

    /**
     * Sets price to selected payment item.
     *
     * @param price Price to set
     */
    public void setPriceToSelected(BigDecimal price) {
        if (selectedPosition >= 0 && values.size() > selectedPosition) {
            Payment payment = values.get(selectedPosition);
            // Replaces the per-unit value; the amount is left as it was.
            payment.setValue(price);
            notifyItemChanged(selectedPosition);
            itemStateListener.onPaymentItemModified(payment);
        }
    }

    /**
     * Sets amount to selected payment item.
     * Also this will modify this payment and notify the registered listener about it.
     *
     * @param amount Amount to set
     */
    public void setAmountToSelected(int amount) {
        if (selectedPosition == -1) return;
        if (values.size() > selectedPosition) {
            // Zero is refused with a warning toast; other values, including negative ones, pass
            // this check.
            if (amount == 0) {
                Toast.makeText(fragment.getActivity(), R.string.cashdesk_warning_negative_amount,
                        Toast.LENGTH_LONG).show();
                return;
            }
            Payment payment = values.get(selectedPosition);
            // Card payments keep their amount: the change is refused with a toast and no listener
            // call.
            if (PaymentType.isCardPayment(payment.getType())) {
                Toast.makeText(fragment.getActivity(), R.string.payment_warning_card_payment_amount,
                        Toast.LENGTH_SHORT).show();
                return;
            }
            payment.setAmount(amount);
            notifyItemChanged(selectedPosition);
            itemStateListener.onPaymentItemModified(payment);
        }
    }

    /**
     * Increments amount of selected payment item.
     */
    public void incrementAmountToSelected() {
        if (selectedPosition == -1) return;
        if (values.size() > selectedPosition) {
            Payment payment = values.get(selectedPosition);
            // Goes through setAmountToSelected so the zero and card-payment checks apply here too.
            setAmountToSelected(payment.getAmount() + 1);
        }
    }

    /**
     * Decrements amount of selected payment item.
     */
    public void decrementAmountToSelected() {
        if (selectedPosition == -1) return;
        if (values.size() > selectedPosition) {
            Payment payment = values.get(selectedPosition);
            // Stops at 1: decrementing an amount of 1 does nothing, so this path never reaches the
            // zero warning.
            if (payment.getAmount() > 1)
                setAmountToSelected(payment.getAmount() - 1);
        }
    }

    public BigDecimal getRemainingAmount(BigDecimal subTotal) {
        // Negative when more has been paid than the subtotal; a subtotal of 20 with 26 paid gives
        // -6.
        return subTotal.subtract(getAlreadyPaid());
    }

    public BigDecimal getAlreadyPaid() {
        BigDecimal paid = BigDecimal.ZERO;
        for (Payment payment : values)
            paid = paid.add(payment.getValue().multiply(new BigDecimal(payment.getAmount())));
        return paid;
    }

    /**
     * Clears payments adapter.
     * Also notifies about this.
     */
    public void clearAdapter() {
        // Iterates a copy so that callbacks changing the list do not break the loop, then replaces
        // the list. selectedPosition is kept, so getSelected returns null until add selects a new
        // row.
        for (Payment payment : new ArrayList<Payment>(values)) {
            itemStateListener.onPaymentItemRemoved(payment.getUuid());
        }
        values = new ArrayList<>();
        notifyDataSetChanged();
    }

    /**
     * Returns position of selected item.
     *
     * @return Selected item position
     */
    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Sets position of selected item.
     *
     * @param position New selected item position
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // Refreshes only the row at the new position.
        notifyItemChanged(position);
    }

    public boolean isEmpty() {
        return getItems().isEmpty();
    }

    public int getPaymentsCount(final List<Integer> paymentTypes) {
        int count = 0;
        for (Payment payment : values) {
            // Counts payments, not units: a payment with amount 3 counts once.
            if (paymentTypes.contains(payment.getType())) {
                count++;
            }
        }
        return count;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final View mView;
        private Payment mPayment;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            mView.setOnClickListener(this);
        }

        public void bindProduct(Payment payment) {
            mPayment = payment;
        }

        @Override
        public void onClick(View view) {
            // indexOf relies on equals, which Payment does not override, so it finds this exact
            // object, or returns -1 if the payment has been removed. The full refresh redraws both
            // the old and the new highlight.
            selectedPosition = values.indexOf(mPayment);
            notifyDataSetChanged();
        }
    }

    /**
     * Interface used for callback of adapter changes.
     */
    public interface PaymentAdapterItemStateListener {
        void onPaymentItemAdded(final Payment payment);

        void onPaymentItemModified(final Payment payment);

        void onPaymentItemRemoved(final UUID itemUuid);
    }
}
