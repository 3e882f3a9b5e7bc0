/*
 * Shows each contact address card as an expandable group. The group's header is a compact summary,
 * and its single child holds company, branch and address details. setData stores the cards and the
 * query, and updateData then rebuilds the header list and the child map so that group position i
 * matches card i in data, and notifies the list. Both view methods highlight every
 * case-insensitive occurrence of the query with a color and an underline. The select label in each
 * header reports the card at that position through SearchSelectInterface.
 */
package sk.aldatra.search;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zallador.a3pos.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import sk.aldatra.a3fiserver.utilities.StringTools;
import sk.aldatra.contacts.room.view.UniqueContactAddressCard;

public class SearchExpandableListAdapter extends BaseExpandableListAdapter {

    private Context context;
    /**
     * Query used only for highlighting; a null or blank value turns highlighting off.
     */
    private String searchString;
    /**
     * Header texts, one per card, in the same order as data.
     */
    private List<String> listDataHeader = new ArrayList<>();;
    /**
     * Child texts keyed by group position written as a string, such as "0", each holding a
     * one-item list.
     */
    private HashMap<String, List<String>> listDataChild = new HashMap<>();
    /**
     * Cards on show. data.get(groupPosition) must line up with listDataHeader, or the select click
     * returns the wrong card.
     */
    private List<UniqueContactAddressCard> data = new ArrayList<>();

    private SearchSelectInterface searchSelectInterface;

    public SearchExpandableListAdapter(Context context, SearchSelectInterface searchSelectInterface) {
        super();

        this.context = context;
        this.searchSelectInterface = searchSelectInterface;
    }

    @Override
    public int getGroupCount() {
        return this.listDataHeader.size();
    }

    @Override
    public long getGroupId(int i) {
        return i;
    }

    @Override
    public Object getGroup(int i) {
        return listDataHeader.get(i);
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View itemView, ViewGroup viewGroup) {
        String headerTitle = (String) getGroup(groupPosition);
        // Inflates a view only when the list offers no recycled one to reuse.
        if (itemView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            itemView = inflater.inflate(R.layout.item_group_search_list, null);
        }

        SpannableString spannable = null;
        TextView lblListHeader = itemView.findViewById(R.id.tv_group_text);

        if (!StringTools.isNullOrWhiteSpace(searchString)) {
            spannable = new SpannableString(headerTitle);
            // Pattern.quote makes the query literal, so characters like "." or "(" match only
            // themselves. For example, query "an" on "Anna Jane" marks ranges 0 to 2 and 6 to 8.
            Matcher matcher = Pattern.compile(Pattern.quote(searchString), Pattern.CASE_INSENSITIVE).matcher(headerTitle);

            // New span objects are created for each match, because setting the same span object
            // again would move it instead of adding a second one.
            while ((matcher.find())) {
                spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.a3pos_snow_white)), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new UnderlineSpan(), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        // Falls back to the plain title when no highlighting ran or the title is blank.
        if (spannable != null && !StringTools.isNullOrWhiteSpace(spannable.toString())) {
            lblListHeader.setText(spannable);
        } else {
            lblListHeader.setText(headerTitle);
        }

        TextView tvSelect = itemView.findViewById(R.id.tv_select);
        // The listener is set on every bind so that a recycled header reports the position it now
        // shows, not the one it was inflated for.
        tvSelect.setOnClickListener((View v) -> {
            searchSelectInterface.onUniqueContactAddressCardSelected(data.get(groupPosition));
        });

        return itemView;
    }

    @Override
    public int getChildrenCount(int i) {
        // Children are found by group position, stored as a string key. Each position maps to the
        // one-item list stored in updateData.
        return listDataChild.get(String.valueOf(i)).size();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return listDataChild.get(String.valueOf(groupPosition)).get(childPosition);
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View itemView, ViewGroup viewGroup) {
        final String childText = (String) getChild(groupPosition, childPosition);

        if (itemView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            itemView = inflater.inflate(R.layout.item_search_list, null);
        }

        SpannableString spannable = null;
        TextView txtListChild = itemView.findViewById(R.id.tv_text);

        if (!StringTools.isNullOrWhiteSpace(searchString)) {
            spannable = new SpannableString(childText);
            // Same literal, case-insensitive highlighting as the header, but in a different color.
            Matcher matcher = Pattern.compile(Pattern.quote(searchString), Pattern.CASE_INSENSITIVE).matcher(childText);

            while ((matcher.find())) {
                spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.a3pos_dark_orange)), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new UnderlineSpan(), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        if (spannable != null && !StringTools.isNullOrWhiteSpace(spannable.toString())) {
            txtListChild.setText(spannable);
        } else {
            txtListChild.setText(childText);
        }

        return itemView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, which point to other cards once setData replaces the list.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public void setData(List<UniqueContactAddressCard> uniqueContactAddressCards, String searchString) {

        // A null list empties the current data instead of keeping the old results; a non-null list
        // is stored by reference.
        if (uniqueContactAddressCards != null) {
            data = uniqueContactAddressCards;
        } else {
            data.clear();
        }

        this.searchString = searchString;

        updateData();

    }

    private void updateData() {
        // Rebuilt from scratch each time so that positions and map keys restart at zero.
        listDataHeader.clear();
        listDataChild.clear();

        for (UniqueContactAddressCard uniqueContactAddressCard : data) {

            // Set when a company ID is present; only then is the city added to the header.
            boolean isNetzmaster = false;
            boolean hasFirstName = false;
            boolean hasBranchNumber = false;

            // Example: customer number 42, card "77", company ID "9", first name "Jo", last name
            // "Doe", branch 3 "Main" and city "Town" give "42 C:77", followed by the company ID
            // line, "Jo Doe", "#3: Main" and "Town", each on its own line.
            String groupString = "";
            if (uniqueContactAddressCard.getCustomerNumber() != null) {
                groupString += uniqueContactAddressCard.getCustomerNumber().toString();
            }
            if (!TextUtils.isEmpty(uniqueContactAddressCard.getCardNumber())) {
                groupString += " C:" + uniqueContactAddressCard.getCardNumber();
            }
            if (!TextUtils.isEmpty(uniqueContactAddressCard.getCompanyId())) {
                // The company ID label starts its own line when text precedes it.
                groupString += (TextUtils.isEmpty(groupString) ? "" : "\n") + context.getString(R.string.print_common_company_id) + ": " + uniqueContactAddressCard.getCompanyId();
                isNetzmaster = true;
            }
            if (!TextUtils.isEmpty(uniqueContactAddressCard.getFirstName())) {
                // The first name always starts a new line, even when nothing precedes it, which
                // leaves a leading line break in that case.
                groupString += "\n" + uniqueContactAddressCard.getFirstName();
                hasFirstName = true;
            }

            if (!TextUtils.isEmpty(uniqueContactAddressCard.getLastName())) {
                // The last name follows the first name on the same line, or starts a new line when
                // there is no first name.
                groupString += (hasFirstName ? " " : "\n") + uniqueContactAddressCard.getLastName();
            }

            if (uniqueContactAddressCard.getBranchNumber() != null) {
                groupString += "\n#" + uniqueContactAddressCard.getBranchNumber();
                hasBranchNumber = true;
            }
            if (!TextUtils.isEmpty(uniqueContactAddressCard.getBranchName())) {
                // The branch name follows "#number" after a colon, or starts its own line when
                // there is no branch number.
                groupString += (hasBranchNumber ? ": " : "\n") + uniqueContactAddressCard.getBranchName();
            }

            if (isNetzmaster && !TextUtils.isEmpty(uniqueContactAddressCard.getCity())) {
                groupString += "\n" + uniqueContactAddressCard.getCity();
            }
            listDataHeader.add(groupString);


            String city = "";
            String streetAndNumber = "";
            String zip = "";

            String childString = "";
            if (!TextUtils.isEmpty(uniqueContactAddressCard.getCompanyId())) {
                childString += context.getString(R.string.print_common_company_id) + ": " + uniqueContactAddressCard.getCompanyId();
            }
            if (!TextUtils.isEmpty(uniqueContactAddressCard.getVatId())) {
                // The VAT ID and the VAT number each add a line under the same label string.
                childString += "\n" + context.getString(R.string.print_common_company_vat_id) + ": " + uniqueContactAddressCard.getVatId();
            }
            if (!TextUtils.isEmpty(uniqueContactAddressCard.getVatNumber())) {
                childString += "\n" + context.getString(R.string.print_common_company_vat_id) + ": " + uniqueContactAddressCard.getVatNumber();
            }

            // An empty line always separates the company block from the address block, even when
            // the company block is empty.
            childString += "\n";
            if (!TextUtils.isEmpty(uniqueContactAddressCard.getBranchName())) {
                childString += "\n" + uniqueContactAddressCard.getBranchName();
            }
            if (!TextUtils.isEmpty(uniqueContactAddressCard.getStreet())) {
                streetAndNumber = uniqueContactAddressCard.getStreet();
                childString += "\n" + streetAndNumber;
            }
            if (!TextUtils.isEmpty(uniqueContactAddressCard.getZip())) {
                zip = uniqueContactAddressCard.getZip();
                childString += "\n" + zip;
            }
            if (!TextUtils.isEmpty(uniqueContactAddressCard.getCity())) {
                city = uniqueContactAddressCard.getCity();
                // The city follows the ZIP on the same line, as in "12345 Town", or starts a new
                // line when there is no ZIP.
                childString += (TextUtils.isEmpty(zip) ? "\n" : " ") + city;
            }
            if (!TextUtils.isEmpty(uniqueContactAddressCard.getCardNumber())) {
                // The card number, when present, ends the details under the customer card label.
                childString += "\n" + context.getString(R.string.customer_card) + ": ";
                childString += uniqueContactAddressCard.getCardNumber();
            }

            List<String> listItem = new ArrayList<>();
            listItem.add(childString);

            // The key is the position of the header just added, which ties this single child to
            // that group.
            listDataChild.put(String.valueOf(listDataHeader.size() - 1), listItem);
        }

        // Tells the list to rebind all groups from the rebuilt header list and child map.
        notifyDataSetChanged();
    }

    //region CUSTOM METHODS

    interface SearchSelectInterface {
        /**
         * Called with the card whose header select label was tapped; SearchActivity returns that
         * card as its result.
         */
        void onUniqueContactAddressCardSelected(UniqueContactAddressCard uniqueContactAddressCard);
    }

    //endregion

}
