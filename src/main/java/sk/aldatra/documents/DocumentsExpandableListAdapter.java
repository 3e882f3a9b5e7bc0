/*
 * Fills an ExpandableListView with receipts as groups and their items as children. setData stores
 * the list and the search text, then updateData copies that list into listDataHeader and clears
 * the cached children. A group's items are loaded lazily in getChildrenCount through
 * DocumentsAdapterHelper and cached per ReceiptViewState. getGroupView binds a document row,
 * highlights search matches in its headline and details, and routes action, copy and long clicks
 * to parentView. When exactly one document is shown, it also opens that document. getChildView
 * binds one item row and offers a long-click cancellation only for plain items.
 */
package sk.aldatra.documents;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zallador.a3pos.R;
import com.zallador.a3pos.db.Receipt;
import com.zallador.a3pos.db.ReceiptStatus;
import com.zallador.a3pos.utils.SPManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import sk.aldatra.a3fiserver.utilities.StringTools;
import sk.aldatra.businesslogic.BusinessProcessorFactory;
import sk.aldatra.documents.model.DocExpListChildViewHolder;
import sk.aldatra.documents.model.DocExpListGroupViewHolder;
import sk.aldatra.documents.model.DocumentDetailGroup;
import sk.aldatra.documents.model.ReceiptProductViewState;
import sk.aldatra.documents.model.ReceiptViewState;
import sk.aldatra.kit.tool.logging.Event;
import sk.aldatra.kit.tool.logging.Log;
import sk.aldatra.kit.tool.logging.Logging;

public class DocumentsExpandableListAdapter extends BaseExpandableListAdapter {

    /**
     * Because this field is static, the debounce window is shared by every instance of this
     * adapter in the process. A click on one list therefore blocks action clicks on any other list
     * for the same period.
     */
    private static long lastClickTimestamp = 0;
    /**
     * Example: with an allowed click at 5000 ms, a click at 5800 is ignored because 800 < 1000,
     * and a click at 6000 is allowed because 1000 >= 1000. Only allowed clicks move
     * lastClickTimestamp forward.
     */
    private static final long DEBOUNCE_TIME_MS = 1000;

    private final Log log = Logging.create("DocumentsExpandableListAdapter");

    public enum AdapterMode {Overview, UnParking}

    private final Context context;
    private final IDocumentsOverviewView parentView;
    private final List<ReceiptViewState> listDataHeader = new ArrayList<>();
    /**
     * Child cache keyed by the group's ReceiptViewState. getChildrenCount fills it one group at a
     * time, and every updateData empties it.
     */
    private final HashMap<ReceiptViewState, List<ReceiptProductViewState>> listDataChild = new HashMap<>();
    private String searchString;
    private final AdapterMode adapterMode;
    private final SPManager spManager;
    /**
     * Holds the caller's list by reference; listDataHeader is the copy the adapter reads positions
     * from.
     */
    private List<ReceiptViewState> data = new ArrayList<>();
    /**
     * Passed to DocumentsAdapterHelper.getReceiptProducts whenever a group's items are loaded.
     */
    private final boolean isOnlyLastDocCancellationAllowed;

    public DocumentsExpandableListAdapter(
            Context context,
            IDocumentsOverviewView parentView,
            AdapterMode adapterMode,
            SPManager spManager,
            boolean isOnlyLastDocCancellationAllowed
    ) {
        this.context = context;
        this.parentView = parentView;
        this.adapterMode = adapterMode;
        this.spManager = spManager;
        this.isOnlyLastDocCancellationAllowed = isOnlyLastDocCancellationAllowed;
    }

    @Override
    public ReceiptProductViewState getChild(int groupPosition, int childPosititon) {
        // Returns null until getChildrenCount has loaded this group. A position outside either
        // list makes List.get throw.
        List<ReceiptProductViewState> childList = this.listDataChild.get(this.listDataHeader.get(groupPosition));

        if (childList != null) {
            return childList.get(childPosititon);
        }

        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Plain positions serve as ids, which is consistent with hasStableIds returning false.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        // The layout is inflated and its views are looked up only for a brand-new row. Recycled
        // rows reuse the holder stored in the tag.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(
                    R.layout.documents_overview_detail_item, parent, false);

            convertView.setTag(new DocExpListChildViewHolder(
                    (RelativeLayout) convertView.findViewById(R.id.rl_doc_itm_wrap),
                    (LinearLayout) convertView.findViewById(R.id.ll_doc_itm_select),
                    (TextView) convertView.findViewById(R.id.tv_doc_itm_name),
                    (TextView) convertView.findViewById(R.id.tv_doc_itm_storno_mark),
                    (ImageView) convertView.findViewById(R.id.iv_doc_itm_retour_mark),
                    (TextView) convertView.findViewById(R.id.tv_doc_itm_code),
                    (TextView) convertView.findViewById(R.id.tv_doc_itm_unit_price),
                    (TextView) convertView.findViewById(R.id.tv_doc_itm_quantity),
                    (TextView) convertView.findViewById(R.id.tv_doc_itm_total),
                    (TextView) convertView.findViewById(R.id.tv_doc_itm_discount)
            ));
        }

        DocExpListChildViewHolder holder = (DocExpListChildViewHolder) convertView.getTag();

        ReceiptProductViewState childItem = null;
        // If the positions are out of range, the error is logged and the row is bound with the
        // defaults below: empty texts and a light gray strip.
        try {
            childItem = getChild(groupPosition, childPosition);
        } catch (Exception e) {
            log.send(new Event.Error.Verbose(e));
        }

        String itemName = "";
        String itemCode = "";
        String itemPrice = "";
        String itemQty = "";
        String itemTotal = "";
        String itemDiscount = "";
        int itemStripColor = R.color.a3pos_cashdesk_gray_light;
        BigDecimal itemBItemQty = null;
        BigDecimal itemStornoQuantity = BigDecimal.ZERO;
        boolean highlightAsCancelled = false;
        boolean showRetourMark = false;
        boolean addCancellationAction = false;
        boolean isSetOrChoiceSet = false;
        boolean isChildOfSetOrChoiceSet = false;

        if (childItem != null) {
            itemStripColor = childItem.getItemStripColorResource();
            itemName = childItem.getName();
            highlightAsCancelled = childItem.getShowRefusesIndicator();
            showRetourMark = childItem.getShowRetourMark();
            itemCode = childItem.getDocItemCode();
            itemPrice = childItem.getItemUnitPrice();
            // Quantity is read only when an amount exists. Otherwise itemBItemQty stays null, and
            // the cancel-mark check below then treats any nonzero canceled quantity as a partial
            // cancellation.
            if (childItem.getAmount() != null) {
                itemBItemQty = childItem.getQuantityBigDecimal();
                itemQty = childItem.getItemQuantity();
            }

            if (childItem.getItemTotal() != null) {
                itemTotal = childItem.getItemTotal();
            }

            if (childItem.getItemNettoDiscount() != null) {
                itemDiscount = childItem.getItemNettoDiscount();
            }
            addCancellationAction = childItem.getAddCancellationAction();
            itemStornoQuantity = childItem.getCanceledQuantity();

            isSetOrChoiceSet = childItem.isSetOrChoiceSet();
            isChildOfSetOrChoiceSet = childItem.isChildOfSetOrChoiceSet();
        }

        // A final copy is needed so the long-click lambda can capture the item.
        final ReceiptProductViewState finalChildItem = childItem;
        // Cancellation by long click is offered only for items that allow it and are neither a set
        // nor part of one. In every other case the listener is cleared, because a recycled row may
        // still carry one from an earlier item.
        if (childItem != null
                && addCancellationAction
                && !isChildOfSetOrChoiceSet
                && !isSetOrChoiceSet
        ) {
            holder.getRelativeLayoutWrap().setOnLongClickListener(v -> {
                parentView.onDocumentItemLongClicked(
                        context,
                        finalChildItem.getProductReference()
                );
                return true;
            });
        } else {
            holder.getRelativeLayoutWrap().setOnLongClickListener(null);
        }

        // Strip colour priority: cancelled items are red, set members are light gray, and all
        // other items use their own colour.
        if (highlightAsCancelled) {
            holder.getLlSelect().setBackgroundResource(R.color.a3pos_red);

        } else if (isChildOfSetOrChoiceSet) {
            holder.getLlSelect().setBackgroundResource(R.color.a3pos_cashdesk_gray_light);

        } else {
            holder.getLlSelect().setBackgroundResource(itemStripColor);
        }

        holder.getTvListChildName().setText(itemName);
        holder.getTvStornoMark().setVisibility(highlightAsCancelled ? View.VISIBLE : View.GONE);

        // A nonzero canceled quantity that differs from the item quantity is shown as a number.
        // Example: quantity 3 with 1 canceled shows "1". With 3 of 3 canceled, or with 0 canceled,
        // the else branch shows "S" for a highlighted item and blank text otherwise. compareTo
        // ignores scale, so 3.00 and 3 count as equal.
        if (itemStornoQuantity.compareTo(BigDecimal.ZERO) != 0
                && (itemBItemQty == null || itemStornoQuantity.compareTo(itemBItemQty) != 0)
        ) {
            holder.getTvStornoMark().setText(itemStornoQuantity.toPlainString());
            holder.getTvStornoMark().setVisibility(View.VISIBLE);
        } else {
            holder.getTvStornoMark().setText(highlightAsCancelled ? "S" : "  ");
            holder.getTvStornoMark().setVisibility(View.VISIBLE);
        }

        holder.getImRetourMark().setVisibility(showRetourMark ? View.VISIBLE : View.GONE);

        holder.getTvItemCode().setText(itemCode);
        holder.getTvUnitPrice().setText(itemPrice);
        holder.getTvQuantity().setText(itemQty);
        holder.getTvItemTotal().setText(itemTotal);
        holder.getTvItemDiscount().setText(itemDiscount);

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // This method is where a group's items get loaded. The first call for a group builds the
        // list, using a new BusinessProcessorFactory and the currency format from spManager, and
        // caches it. Later calls reuse that list until the next updateData. getChild only finds
        // items once this has run for the group.
        ReceiptViewState viewState = listDataHeader.get(groupPosition);
        List<ReceiptProductViewState> childrenOfGroup = listDataChild.get(viewState);
        if (childrenOfGroup == null) {
            childrenOfGroup = DocumentsAdapterHelper.getReceiptProducts(
                    viewState.getReceiptReference(),
                    DocumentsHelper.getCurrencyFormat(spManager),
                    new BusinessProcessorFactory(spManager),
                    context,
                    viewState.getCanAnyRefusesStorno(),
                    isOnlyLastDocCancellationAllowed
            );

            listDataChild.put(viewState, childrenOfGroup);
        }

        return childrenOfGroup.size();
    }

    @Override
    public ReceiptViewState getGroup(int groupPosition) {
        return this.listDataHeader.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this.listDataHeader.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The position is the id; see getChildId.
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {

        // Same holder pattern as getChildView: views are looked up only when a new row is
        // inflated.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.documents_overview_list_item, parent, false);

            convertView.setTag(new DocExpListGroupViewHolder(
                    (ImageView) convertView.findViewById(R.id.iv_document_pictogram),
                    (LinearLayout) convertView.findViewById(R.id.ll_doc_left_strip),
                    (TextView) convertView.findViewById(R.id.tv_total_sum),
                    (TextView) convertView.findViewById(R.id.tv_document_description),
                    (TextView) convertView.findViewById(R.id.tv_doc_action),
                    (TextView) convertView.findViewById(R.id.tv_document_copy),
                    (TextView) convertView.findViewById(R.id.tv_document_details),
                    (ImageView) convertView.findViewById(R.id.iv_document_drop)
            ));
        }

        DocExpListGroupViewHolder holder = (DocExpListGroupViewHolder) convertView.getTag();

        int pictogramResource;
        // These defaults are what a row shows if the group lookup below fails.
        int backgroundColorResource = R.color.a3pos_cashdesk_gray_light;
        DocumentDetailGroup detailGroup = new DocumentDetailGroup();
        boolean isExportAllowedInNaturalMode = true;
        boolean isDocumentLocked = false;
        boolean isDocumentParked = false;
        String documentHeadline = "";
        String actionButtonText = "";
        int actionButtonBackgroundResourceId = R.color.a3pos_blue_dark;
        pictogramResource = R.drawable.ic_document_other;

        ReceiptViewState documentState = null;
        try {
            documentState = getGroup(groupPosition);
        } catch (Exception e) {
            log.send(new Event.Error.Verbose( e));
        }

        if (documentState != null) {
            backgroundColorResource = documentState.getBackgroundColorResource();
            pictogramResource = documentState.getDocumentPictogramResource();
            // The value is taken from getRefusesStorno, and it decides below whether the action
            // button stays hidden.
            isExportAllowedInNaturalMode = documentState.getRefusesStorno();
            actionButtonText = documentState.getActionText();
            actionButtonBackgroundResourceId = documentState.getActionButtonBackgroundResourceId();
            isDocumentParked = documentState.getReceiptStatus() == ReceiptStatus.RS_PARKED;
            isDocumentLocked = documentState.getReceiptStatus() == ReceiptStatus.RS_LOCKED;
            documentHeadline = documentState.getHeader();
            detailGroup = documentState.getDetailGroup();
        }

        holder.getImDocumentPictogram().setBackgroundResource(pictogramResource);
        holder.getLlLeftStrip().setBackgroundResource(backgroundColorResource);
        holder.getTotalSumTextView().setText(detailGroup.getSum());
        holder.getTvDocumentAction().setBackgroundResource(actionButtonBackgroundResourceId);
        holder.getTvDocumentAction().setText(actionButtonText);

        // Since && binds tighter than ||, the button is hidden when the document is not parked and
        // the flag is true, or whenever its text is blank. Examples: a parked document with text
        // is shown; a non-parked document with a false flag and text is shown; any document with
        // blank text is hidden. INVISIBLE keeps the button's layout space.
        if (!isDocumentParked && isExportAllowedInNaturalMode
                || StringTools.isNullOrWhiteSpace(actionButtonText)) {
            holder.getTvDocumentAction().setVisibility(View.INVISIBLE);
        } else {
            holder.getTvDocumentAction().setVisibility(View.VISIBLE);
        }

        if (documentState != null) {
            Receipt _r = documentState.getReceiptReference();

            holder.getTvDocumentAction().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The timestamp check stops rapid repeated taps from selecting a document
                    // twice within DEBOUNCE_TIME_MS.
                    long currentTime = System.currentTimeMillis();
                    if (currentTime - lastClickTimestamp >= DEBOUNCE_TIME_MS) {
                        lastClickTimestamp = currentTime;
                        log.send(new Event.Info.Verbose(
                                "Document selection click allowed for receipt UUID: " + _r.getUUID()));
                        parentView.onDocumentSelected(_r);
                    } else {
                        log.send(new Event.Info.Verbose(
                                "Document selection click ignored due to debounce for receipt UUID: " +
                                _r.getUUID() + ", time since last click: " + (currentTime - lastClickTimestamp) + "ms"));
                    }
                }
            });

            // Parked documents get no copy handler; the copy view is also hidden for them further
            // down.
            if (!isDocumentParked) {
                holder.getTextViewDocumentCopy().setOnClickListener(v -> parentView.onDocumentCopyClicked(context, _r));
            }

            // Long click applies only to locked documents. The listener is cleared otherwise
            // because a row view can be reused for another document.
            if(isDocumentLocked) {
                convertView.setOnLongClickListener(v -> parentView.onDocumentLongClicked(_r));
            } else {
                convertView.setOnLongClickListener(null);
            }
        }

        CharSequence documentPreviewData = null;
        CharSequence detailsString = null;
        // Starts from the real expanded state and becomes true when the search text matches the
        // details, so those details show even on a collapsed group.
        boolean forceExpand = isExpanded;
        try {
            documentHeadline = documentHeadline.trim();
            String details = detailGroup.getDetails();
            details = details.trim();

            // searchString is matched as literal text, so its special characters carry no regex
            // meaning. Any exception is caught below, and the text and visibility updates of this
            // block are skipped for that bind.
            if (!StringTools.isNullOrWhiteSpace(searchString)) {
                documentPreviewData = new SpannableString(documentHeadline);
                detailsString = new SpannableString(details);

                // Create a Pattern for case-insensitive matching
                Pattern pattern = Pattern.compile(Pattern.quote(searchString), Pattern.CASE_INSENSITIVE);
                // Example: searching "ab" in the headline "AB-12 ab" matches at 0–2 and 6–8, and
                // each match gets its own colour span and underline span.
                Matcher headlineMatcher = pattern.matcher(documentHeadline);
                Matcher detailsMatcher = pattern.matcher(details);

                // Check all occurrences for the first group
                while (headlineMatcher.find()) {
                    ((SpannableString) documentPreviewData).setSpan(
                            new ForegroundColorSpan(ContextCompat.getColor(context, R.color.a3pos_orange_red)),
                            headlineMatcher.start(), headlineMatcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    ((SpannableString) documentPreviewData).setSpan(
                            new UnderlineSpan(),
                            headlineMatcher.start(), headlineMatcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                // Check all occurrences for the second group
                while (detailsMatcher.find()) {
                    forceExpand = true;
                    ((SpannableString) detailsString).setSpan(
                            new ForegroundColorSpan(ContextCompat.getColor(context, R.color.a3pos_orange_red)),
                            detailsMatcher.start(), detailsMatcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    ((SpannableString) detailsString).setSpan(
                            new UnderlineSpan(),
                            detailsMatcher.start(), detailsMatcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

            // The highlighted text is used only when it is non-blank. Without a search,
            // documentPreviewData stays null and the plain trimmed headline is shown.
            if (documentPreviewData != null && !StringTools.isNullOrWhiteSpace(documentPreviewData.toString())) {
                holder.getTvDocumentDescription().setText(documentPreviewData);
            } else {
                holder.getTvDocumentDescription().setText(documentHeadline);
            }

            if (detailsString != null && !StringTools.isNullOrWhiteSpace(detailsString.toString())) {
                holder.getTvMoreDetails().setText(detailsString);
            } else {
                holder.getTvMoreDetails().setText(details);
            }

            holder.getTvMoreDetails().setVisibility(forceExpand ? View.VISIBLE : View.GONE);
            // The copy view appears only in Overview mode, only while the details are visible, and
            // never for parked documents.
            holder.getTextViewDocumentCopy().setVisibility(adapterMode == AdapterMode.Overview &&
                    forceExpand && !isDocumentParked ?
                    View.VISIBLE : View.GONE);
        } catch (Exception e) {
            log.send(new Event.Error.Verbose( e));
        }

        // The drop icon first follows the real expanded state; the single-result handling below
        // may override it.
        holder.getIvDocumentDrop().setBackgroundResource(isExpanded ? R.drawable.button_dropup : R.drawable.button_dropdown);

        // Auto-expands a lone result. When data holds exactly one document and group 0 is closed,
        // it is expanded and expandingHasBeenForced is set. Once data holds more documents, group
        // 0 is collapsed again only if the adapter opened it itself. Example: a search narrowing
        // to 1 result opens it, and widening back to 5 closes it. A group the user opened is left
        // alone. This check runs on every group bind, and the icon and details changes apply to
        // the row currently being bound.
        if (parent instanceof ExpandableListView) {
            ExpandableListView elv = (ExpandableListView) parent;
            if (data != null && data.size() > 0) {
                if (data.size() == 1) {
                    if (!elv.isGroupExpanded(0)) {
                        elv.expandGroup(0);
                        holder.getIvDocumentDrop().setBackgroundResource(R.drawable.button_dropup);
                        expandingHasBeenForced = true;
                        holder.getTvMoreDetails().setVisibility(View.VISIBLE);
                    }

                } else {
                    if (expandingHasBeenForced && elv.isGroupExpanded(0)) {
                        expandingHasBeenForced = false;
                        holder.getIvDocumentDrop().setBackgroundResource(R.drawable.button_dropdown);
                        elv.collapseGroup(0);
                        holder.getTvMoreDetails().setVisibility(View.GONE);
                        holder.getTextViewDocumentCopy().setVisibility(View.GONE);
                    }
                }
            }
        }

        return convertView;
    }

    public List<ReceiptViewState> getData() {
        return data;
    }

    public void setData(List<ReceiptViewState> data, String searchString) {
        // When data is null, the currently held list is cleared in place. That list may be one a
        // caller passed earlier, so the caller sees it emptied as well.
        if (data != null) {
            this.data = data;
        } else {
            this.data.clear();
        }

        // Stored even when null or blank, because getGroupView checks it with isNullOrWhiteSpace
        // before highlighting.
        this.searchString = searchString;

        updateData();
    }

    private void updateData() {
        // The child cache is cleared together with the headers so items are reloaded for the new
        // documents.
        this.listDataHeader.clear();
        this.listDataChild.clear();

        this.listDataHeader.addAll(data);

        this.notifyDataSetChanged();
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions that shift when data changes, so they are not stable.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * True only while group 0 is open because the single-result rule opened it. This flag tells
     * getGroupView whether it may collapse that group again.
     */
    private boolean expandingHasBeenForced = false;
}
