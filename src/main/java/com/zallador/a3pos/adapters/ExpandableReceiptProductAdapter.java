/*
 * Shows receipt lines in an expandable list. Each group row is a receipt product with its amount,
 * unit price, discount and line total. Its children are the products the child map holds for it,
 * shown by name and amount. Group and child ids are just their positions, and ids are declared
 * unstable. Every header in the list needs an entry in the map, because child lookups call methods
 * on that entry directly.
 */
package com.zallador.a3pos.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallador.a3pos.R;
import com.zallador.a3pos.db.ReceiptProduct;
import com.zallador.a3pos.utils.SPManager;
import com.zallador.a3pos.utils.Utils;
import com.zallador.a3pos.xml.CalculationUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.List;

public class ExpandableReceiptProductAdapter extends BaseExpandableListAdapter {

	private Context _context;
	private List<ReceiptProduct> _listDataHeader; // header titles
	// child data in format of header title, child title
	private HashMap<ReceiptProduct, List<ReceiptProduct>> _listDataChild;

	/**
	 * The header list and the child map are kept as given, so both must stay consistent: every
	 * header in the list needs a key in the map.
	 */
	public ExpandableReceiptProductAdapter(Context context, List<ReceiptProduct> listDataHeader,
			HashMap<ReceiptProduct, List<ReceiptProduct>> listChildData) {
		this._context = context;
		this._listDataHeader = listDataHeader;
		this._listDataChild = listChildData;
	}

	/**
	 * Takes the header at groupPosition and uses it as the HashMap key, so the lookup depends on
	 * ReceiptProduct's equals and hashCode matching the keys put into the map.
	 */
	@Override
	public Object getChild(int groupPosition, int childPosititon) {
		return this._listDataChild.get(this._listDataHeader.get(groupPosition))
				.get(childPosititon);
	}

	/**
	 * Uses positions as ids, which agrees with hasStableIds returning false.
	 */
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, final int childPosition,
							 boolean isLastChild, View contentView, ViewGroup parent) {

		final ReceiptProduct childText = (ReceiptProduct) getChild(groupPosition, childPosition);
		final ViewHolderChildItem tag;

		// A new child row hides its selection line once at inflation. Nothing in this adapter
		// shows that line again, so reused child rows keep it hidden.
		if (contentView == null) {
			LayoutInflater inflater = (LayoutInflater) this._context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			contentView = inflater.inflate(R.layout.cashdesk_article_set_item, parent, false);
			tag = new ViewHolderChildItem();

			tag.txtName = (TextView) contentView.findViewById(R.id.txtSetItemName);
			tag.txtAmount = (TextView) contentView.findViewById(R.id.txtSetItemAmount);
			contentView.findViewById(R.id.setSelectedLine).setVisibility(View.INVISIBLE);
			contentView.setTag(tag);
		} else {
			tag = (ViewHolderChildItem) contentView.getTag();
		}

		tag.txtName.setText(childText.getName());
		// Child rows show getSimpleAmount, while group rows use getAmount. The number is formatted
		// with the unit's decimal digits and followed by a space and the unit's text.
		tag.txtAmount.setText(Utils.convertNumber(_context, childText.getSimpleAmount(), childText.getUnit().getDecimalDigits())
				+ " " + childText.getUnit());

		return contentView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Counts the same map entry that getChild reads, so the list never asks for a child index
		// past that entry's size.
		return this._listDataChild.get(this._listDataHeader.get(groupPosition))
				.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return this._listDataHeader.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return this._listDataHeader.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
							 View contentView, ViewGroup parent) {
		final ReceiptProduct headerTitle = (ReceiptProduct) getGroup(groupPosition);
		final ViewHolderGroupItem tag;

		if (contentView == null) {
			LayoutInflater inflater = (LayoutInflater) this._context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			contentView = inflater.inflate(R.layout.cashdesk_item, parent, false);
			tag = new ViewHolderGroupItem();

			tag.returningMark = (ImageView) contentView.findViewById(R.id.returningMark);
			tag.txtName = (TextView) contentView.findViewById(R.id.txtItemName);
			tag.txtTotalSum = (TextView) contentView.findViewById(R.id.txtItemPrice);
			tag.txtUnitPrice = (TextView) contentView.findViewById(R.id.txtItemUnitPrice);
			tag.txtAmount = (TextView) contentView.findViewById(R.id.txtItemAmount);
			tag.txtDiscount = (TextView) contentView.findViewById(R.id.txtItemDiscount);
			// The selection line and the item code are hidden only at inflation, so reused group
			// rows keep them hidden.
			contentView.findViewById(R.id.selectedLine).setVisibility(View.INVISIBLE);
			contentView.findViewById(R.id.txtItemCode).setVisibility(View.INVISIBLE);
			contentView.setTag(tag);
		} else {
			tag = (ViewHolderGroupItem) contentView.getTag();
		}

		// A new SPManager is created per bind to read the currency suffix and the rounding scale
		// for the unit price.
		final SPManager spManager = new SPManager(_context);

		tag.txtName.setText(headerTitle.getName());
		// BigDecimal.compareTo returns -1 only for a negative amount, so returningMark shows for
		// negative lines and is hidden for zero or positive ones.
		tag.returningMark.setVisibility(headerTitle.getAmount().compareTo(BigDecimal.ZERO) == -1 ? View.VISIBLE : View.GONE);
		tag.txtAmount.setText(Utils.convertNumber(_context, headerTitle.getAmount(), headerTitle.getUnit().getDecimalDigits()) + " " + headerTitle.getUnit());

		// A positive fixed discount amount takes precedence over the percentage. The total is
		// price times amount minus that discount, rounded half-up to 2 places, and the discount
		// column shows the amount in currency. For example, price 3.50, amount 2 and
		// amountDiscount 1.00 give 7.00 - 1.00 = 6.00. A zero or negative amountDiscount falls
		// through to the percentage branch.
		if (headerTitle.getAmountDiscount().compareTo(BigDecimal.ZERO) == 1) {
			final BigDecimal price = headerTitle.getPrice().multiply(headerTitle.getAmount()).subtract(headerTitle.getAmountDiscount()).setScale(2, RoundingMode.HALF_UP);
			tag.txtTotalSum.setText(Utils.convertNumber(_context, price, 2) + spManager.getCurrency());
			tag.txtUnitPrice.setText(Utils.convertNumber(_context, headerTitle.getPrice(), spManager.getRoundingScale()) + spManager.getCurrency());
			tag.txtDiscount.setText(Utils.convertNumber(_context, headerTitle.getAmountDiscount(), 2) + spManager.getCurrency());
		} else {
			// In this branch the discount is treated as a percentage. The total is price times
			// amount minus price times amount times discount divided by CalculationUtils.HUNDRED,
			// and only the subtracted part is rounded half-up to 2 places. If HUNDRED holds 100,
			// price 2.99, amount 3 and discount 10 give 8.97 - 0.90 = 8.07.
			final BigDecimal withoutDiscount = headerTitle.getPrice().multiply(headerTitle.getAmount());
			final BigDecimal price = withoutDiscount.subtract(headerTitle.getAmount().multiply(headerTitle.getPrice()).multiply(headerTitle.getDiscount()).divide(CalculationUtils.HUNDRED, 2, RoundingMode.HALF_UP));
			tag.txtTotalSum.setText(Utils.convertNumber(_context, price, 2) + spManager.getCurrency());
			// In both branches the unit price uses the configured rounding scale, while totals are
			// shown with 2 decimals.
			tag.txtUnitPrice.setText(Utils.convertNumber(_context, headerTitle.getPrice(), spManager.getRoundingScale()) + spManager.getCurrency());
			tag.txtDiscount.setText(Utils.convertNumber(_context, headerTitle.getDiscount(), 1) + " %");
		}

		return contentView;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are positions, so they change whenever lines are inserted or removed.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Child rows report themselves as selectable, so the list can deliver clicks on them.
		return true;
	}

	/**
	 * Caches a group row's views between binds. It is used only with the group layout, so group
	 * and child rows must not share recycled views.
	 */
	private class ViewHolderGroupItem {
		ImageView returningMark;
		TextView txtName;
		TextView txtTotalSum;
		TextView txtUnitPrice;
		TextView txtAmount;
		TextView txtDiscount;
	}

	private class ViewHolderChildItem {
		TextView txtName;
		TextView txtAmount;
	}

}
