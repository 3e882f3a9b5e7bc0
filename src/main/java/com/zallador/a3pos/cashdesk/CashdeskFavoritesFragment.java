/*
 * Builds the cashdesk's item grid in one of two modes chosen by the fragment arguments. In payment
 * mode it lists the payment types allowed for a receipt. In product mode it lists favourite
 * categories and uncategorised favourites, or the items of a dividing document or of a document
 * under inspection. Taps go to one of two listener lambdas, which swap the grid adapter to
 * navigate or pass the chosen item to the host activity through AddProductFromFavorites or
 * MainActivity.addPaymentType. Choice sets are walked level by level through the shared fields
 * lastSetProduct and actualLevel, and scanner keystrokes collect in a buffer that is handed to the
 * container fragment on a terminating key.
 */
package com.zallador.a3pos.cashdesk;

import dagger.hilt.android.AndroidEntryPoint;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.ViewModelProvider;

import com.zallador.a3pos.R;
import com.zallador.a3pos.adapters.FavoritesGridAdapter;
import com.zallador.a3pos.db.ArticleSetItem;
import com.zallador.a3pos.db.ArticleSetLevel;
import com.zallador.a3pos.db.ArticleType;
import com.zallador.a3pos.db.BaseObject;
import com.zallador.a3pos.db.DBHelper;
import com.zallador.a3pos.db.DividingDocument;
import com.zallador.a3pos.db.PaymentCategory;
import com.zallador.a3pos.db.PaymentType;
import com.zallador.a3pos.db.Product;
import com.zallador.a3pos.db.ProductCategory;
import com.zallador.a3pos.db.Receipt;
import com.zallador.a3pos.db.ReceiptProduct;
import com.zallador.a3pos.db.ReceiptUtils;
import com.zallador.a3pos.fragments.ICanHandleKeyPress;
import com.zallador.a3pos.fragments.dialogs.AmountDialogFragment;
import com.zallador.a3pos.payment.PaymentFragment;
import com.zallador.a3pos.screens.main.MainActivity;
import com.zallador.a3pos.utils.PaymentUtils;
import com.zallador.a3pos.utils.RxBus;
import com.zallador.a3pos.utils.SPManager;
import com.zallador.a3pos.xml.CalculationUtils;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.locks.ReentrantLock;

import javax.inject.Inject;

import params.com.stepview.StatusViewScroller;

import sk.aldatra.businesslogic.BusinessProcessorFactory;
import sk.aldatra.businesslogic.IReceiptProcessor;
import sk.aldatra.businesslogic.ISimpleItem;
import sk.aldatra.businesslogic.ISimpleReceipt;
import sk.aldatra.documents.DocumentInspectionSharedViewModel;
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository;
import sk.aldatra.kit.tool.logging.Event;
import sk.aldatra.kit.tool.logging.Log;
import sk.aldatra.kit.tool.logging.Logging;
import sk.aldatra.utils.RemoteSettingsExtensionsKt;

/**
 * Grid showing favourite products and their categories, dividing document items or payment types.
 */
@AndroidEntryPoint(Fragment.class)
public class CashdeskFavoritesFragment extends Hilt_CashdeskFavoritesFragment {

	private final Log log = Logging.create("CashdeskFavoritesFragment");
	/**
	 * IDs of the dummy buttons added to the grid.
	 */
	@Retention(RetentionPolicy.SOURCE)
	@IntDef({BACK_BUTTON_ID, PARK_BUTTON_ID})
	@interface DummyButtonIds {
	}

	/**
	 * Id of the dummy back entry inserted at index 0 of a product or payment list; click handlers
	 * compare item ids against it to navigate back instead of adding the item.
	 */
	public static final int BACK_BUTTON_ID = 666333000;
	/**
	 * Id of the dummy total-sum entry placed first in a dividing document list;
	 * onProductClickInner adds nothing for a Product with this id.
	 */
	public static final int PARK_BUTTON_ID = -1;
	/**
	 * Argument keys written by newInstance and read back in onViewCreated.
	 */
	private static final String RECEIPT_KEY = "RECEIPT_KEY";
	private static final String IS_PAYMENT_KEY = "IS_PAYMENT_KEY";
	private static final String IS_PARAGON_PAYMENT = "IS_PARAGON_PAYMENT";
	/**
	 * Payment types for the current receipt, refilled by startPaymentProcess; the back entry
	 * inside a payment category restores the grid to this list.
	 */
	private final List<PaymentType> paymentObjects = new ArrayList<>();
	/**
	 * Set in onViewCreated; the methods that use it assume the view already exists.
	 */
	@Nullable private GridView cashdeskGridView;
	/**
	 * Product-mode click handler built in setUpProductListeners; it is reattached each time the
	 * adapter is swapped.
	 */
	private AdapterView.OnItemClickListener baasBaseListener;
	private AdapterView.OnItemLongClickListener baasBaseLongListener;
	private AdapterView.OnItemClickListener paymentsListener;
	/**
	 * Adapter currently on the grid, replaced on every navigation step; the listeners resolve
	 * tapped positions through it, so it must match what the grid shows.
	 */
	private FavoritesGridAdapter favsAdapter;
	/**
	 * Top-level product-mode list: either favourite categories and products, or dividing document
	 * items headed by the total-sum entry. setProductsObjectsWithDummyBackButton replaces it with
	 * the caller's own list rather than a copy.
	 */
	private List<BaseObject> productsObjects = new ArrayList<>();
	/**
	 * Step indicator, visible only while the levels of a choice set are being picked.
	 */
	private StatusViewScroller statusViewScroller;
	/**
	 * Choice-set product whose levels are being picked; null while no set is open.
	 */
	private Product lastSetProduct;
	/**
	 * Count of set levels shown so far; while a set is open it is the 1-based index of the level
	 * on screen, and it is 0 otherwise.
	 */
	private int actualLevel = 0;
	/**
	 * Consulted for card payments on F10, the return-payment rule and the category sort order.
	 */
	@Inject
	RemoteSettingsRepository remoteSettingsRepository;
	/**
	 * Taken from the activity scope in onCreateView, so other fragments of the activity share the
	 * same inspection state and events.
	 */
	private DocumentInspectionSharedViewModel documentInspectionSharedViewModel;

	/**
	 * Source of the ORMLite DAOs used by every query here.
	 */
	@Inject
	DBHelper dbHelper;
	/**
	 * Passed to BusinessProcessorFactory when the dividing document total is computed.
	 */
	@Inject
	SPManager spManager;

	/**
	 * Packs the mode flag, the receipt as a Parcelable and the paragon flag into the arguments;
	 * onViewCreated reads them back, and the receipt is used only in payment mode.
	 */
	public static CashdeskFavoritesFragment newInstance(final boolean isPayment, final Receipt receipt, final boolean isParagonPayment) {
		final Bundle bundle = new Bundle();
		CashdeskFavoritesFragment fragment = new CashdeskFavoritesFragment();
		bundle.putBoolean(IS_PAYMENT_KEY, isPayment);
		bundle.putParcelable(RECEIPT_KEY, receipt);
		bundle.putBoolean(IS_PARAGON_PAYMENT, isParagonPayment);
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * Maps set levels to their names in the collection's iteration order, the same order
	 * onProductClickInner indexes through toArray, so the step labels line up with the levels
	 * shown.
	 */
	private List<String> getStatusList(final Collection<ArticleSetLevel> levels) {
		final List<String> catList = new ArrayList<>();
		for (final ArticleSetLevel cat : levels) {
			catList.add(cat.getName());
		}

		return catList;
	}

	/**
	 * Fragments need a public no-argument constructor so the framework can recreate them;
	 * arguments come from newInstance.
	 */
	public CashdeskFavoritesFragment() {
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		this.documentInspectionSharedViewModel = new ViewModelProvider(requireActivity()).get(DocumentInspectionSharedViewModel.class);
		return inflater.inflate(R.layout.cashdesk_favorites, container, false);
	}

	@Override
	public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		log.send(new Event.Info.All("onViewCreated()"));
		// Assumes non-null arguments, that is, the fragment was created through newInstance.
		final boolean isPayment = getArguments().getBoolean(IS_PAYMENT_KEY);
		final boolean isParagonPayment = getArguments().getBoolean(IS_PARAGON_PAYMENT, false);
		final Receipt receipt = getArguments().getParcelable(RECEIPT_KEY);
		cashdeskGridView = view.findViewById(R.id.cashdeskItems);

		statusViewScroller = view.findViewById(R.id.svScroller);
		statusViewScroller.setVisibility(View.GONE);

		// Restores the step indicator when the view is rebuilt while a set is still open, since
		// the set fields outlive the view. Example: a set with 3 levels and actualLevel 2 shows 3
		// steps with the second one current.
		if (lastSetProduct != null && actualLevel > 0 && actualLevel < lastSetProduct.getLevels().size() + 1) {
			statusViewScroller.getStatusView().setStepCount(lastSetProduct.getLevels().size());
			statusViewScroller.getStatusView().setCurrentCount(actualLevel);
			if (statusViewScroller.getVisibility() == View.GONE) {
				statusViewScroller.getStatusView().setStatusList(getStatusList(lastSetProduct.getLevels()));
				statusViewScroller.setVisibility(View.VISIBLE);
			}
		}

		// Payment mode needs a receipt; with a null receipt no adapter or click listener is set
		// up.
		if (isPayment) {
			if (receipt != null) {
				setUpPayments(receipt);
				startPaymentProcess(view.getContext(), receipt, isParagonPayment);
			}
		} else {
			// Listeners are built before the observers run, so showProducts attaches non-null
			// handlers.
			setUpProductListeners();

			// Re-runs on every change of the inspection flag: true loads the remaining items of
			// the inspected document, false reloads the dividing document or the favourites and
			// shows them.
			FlowLiveDataConversions.asLiveData(documentInspectionSharedViewModel.getInspectionInProgress())
					.observe(getViewLifecycleOwner(), inspectionInProgress -> {
						if (inspectionInProgress) {
							setUpUnderInspectionDocument(documentInspectionSharedViewModel.getUnderInspectionDocument().getValue());
						} else {
							setUpProductsOrDividingDocument();
							showProducts();
						}
					});


			// Observe events from the shared view model and refresh the under inspection document
			// whenever products are shifted between the document and the receipt.
			FlowLiveDataConversions.asLiveData(documentInspectionSharedViewModel.getEvent()).observe(
					getViewLifecycleOwner(),
					event -> {
						// Only the two shift events refresh the grid; any other event is ignored.
						if (event instanceof DocumentInspectionSharedViewModel.Event.ShiftProductToReceiptProduct ||
								event instanceof DocumentInspectionSharedViewModel.Event.ShiftReceiptProductToProduct) {
							setUpUnderInspectionDocument(documentInspectionSharedViewModel.getUnderInspectionDocument().getValue());
						}
					}
			);
		}
		// The scanner key listener is attached in both modes.
		setUSBScannerOnKeyListener();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		RxBus.unregister(this);
	}

	/**
	 * Contract the hosting activity must fulfil. Plain taps call the first overload with (item,
	 * null, true, false), and set-level picks call it with (item, null, false, true). Dividing
	 * document items use the ReceiptProduct overload with a null amount, and removeLastProduct
	 * undoes the last pick when back is pressed inside a set.
	 */
	public interface AddProductFromFavorites {
		void addProduct(Product favorite, List<Product> setProducts, boolean removeFromReceipt, boolean isSetFavorite);

		void addProduct(ReceiptProduct favorite, BigDecimal newAmount);

		void removeLastProduct();
	}

	private AddProductFromFavorites mCallback;

	@Override
	public void onAttach(final Activity activity) {
		super.onAttach(activity);

		// The hosting activity has to implement AddProductFromFavorites.
		try {
			// Fails fast with a ClassCastException that names the activity, because every add and
			// remove goes through this callback.
			mCallback = (AddProductFromFavorites) activity;
		} catch (final ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement AddProductFromFavorites");
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Characters typed by a keyboard-style scanner between terminating keys; filled by the key
	 * listener, then read and emptied when a terminating key arrives.
	 */
	private final StringBuffer barcodeInputBuffer = new StringBuffer();

	@SuppressLint("ClickableViewAccessibility")
	private void setUSBScannerOnKeyListener() {
		// Events other than key-down return true and are consumed. Key-downs either end a barcode,
		// trigger a payment shortcut or add a character. In all those cases except a delegated
		// terminating key, the listener returns false so normal key handling continues.
		cashdeskGridView.setOnKeyListener((v, keyCode, event) -> {
			if (event.getAction() != KeyEvent.ACTION_DOWN) {
				return true;
			}

			// Enter and the two other listed key codes end a barcode; the collected text goes to
			// the fragment in the container only if it implements ICanHandleKeyPress.
			if (keyCode == KeyEvent.KEYCODE_ENTER
					|| keyCode == 160
					|| keyCode == 155) {
				try {
					final FragmentActivity fragmentActivity = getActivity();

					if (fragmentActivity == null) {
						return false;
					}

					final Fragment curFragment = fragmentActivity.getSupportFragmentManager().findFragmentById(R.id.container);

					if (curFragment == null) {
						return false;
					}

					if (curFragment instanceof ICanHandleKeyPress) {
						final String barcodeReceived = getEANReaderText();

						// The buffer is emptied before delegating, so the next barcode starts
						// clean even if the handler throws.
						this.resetEANReaderInput();

						// The handler's result becomes the listener's return value, deciding
						// whether the key is consumed.
						return ((ICanHandleKeyPress) curFragment).handleKeyPress(keyCode, event, barcodeReceived, true);
					}
				} catch (final Exception e) {
					log.send(new Event.Error.Verbose(e));
				}
			} else if (keyCode == KeyEvent.KEYCODE_F9
					|| keyCode == KeyEvent.KEYCODE_F10) {
				try {
					if (getActivity() == null) {
						return false;
					}

					// Only F10 depends on the card-payment setting; F9 is never gated by it.
					final boolean isCardPaymentAllowed = this.remoteSettingsRepository.getCardPaymentsIsAllowed();
					PaymentType paymentTypeItem = null;
					if (keyCode == KeyEvent.KEYCODE_F9) {
						// Asks the current adapter for payment type 1 on F9 and 2 on F10; a null
						// result adds nothing.
						paymentTypeItem = favsAdapter.getPaymentTypeItem(1);
					} else if (isCardPaymentAllowed) {
						paymentTypeItem = favsAdapter.getPaymentTypeItem(2);
					}

					if (paymentTypeItem != null) {
						((MainActivity) getActivity()).addPaymentType(paymentTypeItem);
					}
				} catch (final Exception e) {
					log.send(new Event.Error.Verbose(e));
				}
			} else {
				try {
					// getUnicodeChar gives 0 for keys without a printable character, such as
					// modifiers, and those are not buffered.
					final char inputChar = (char) event.getUnicodeChar();

					if (inputChar != 0) {
						barcodeInputBuffer.append(inputChar);
					}
				} catch (final Exception e) {
					log.send(new Event.Error.Verbose(e));
				}
			}

			return false;
		});
	}

	/**
	 * Clears the list and lets a dividing document take precedence; favourites are loaded only
	 * when nothing was added for a dividing document.
	 */
	private void setUpProductsOrDividingDocument() {
		log.send(new Event.Info.All("setUpProductsOrDividingDocument()"));
		productsObjects.clear();
		setUpDistributingDocuments();
		// A dividing document, even with no items, leaves at least the total-sum entry in the
		// list, so favourites load only when the table has no rows or the query failed.
		if (productsObjects.isEmpty()) {
			setUpProducts();
		}
	}

	/**
	 * Sets up dividing document content. If there is no dividing document, does nothing.
	 *
	 * @implNote Only the first dividing document is shown.
	 */
	private void setUpDistributingDocuments() {
		log.send(new Event.Info.All("setUpDistributingDocuments()"));
		try {
			final Dao<DividingDocument, ?> dividingDocumentDao = dbHelper.getDao(DividingDocument.class);
			final List<DividingDocument> distributingDocuments = dividingDocumentDao.queryForAll();
			log.send(new Event.Info.Verbose("Dividing documents found in database: " + distributingDocuments.size()));
			if (distributingDocuments.isEmpty()) {
				return;
			}
			// Only the first row returned is shown; any further dividing documents are ignored.
			final DividingDocument firstDividingDocument = distributingDocuments.get(0);
			final List<ReceiptProduct> receiptProductsWithoutParents = firstDividingDocument.getReceiptProductListWithoutParentProduct();
			log.send(new Event.Info.Verbose(
					"Receipt products found in first dividing document: " + receiptProductsWithoutParents.size()
			));

			// Copies the items into a new list so inserting the total-sum entry does not modify
			// the document's own list.
			setProductsObjectsWithDummyBackButton(new ArrayList<>(receiptProductsWithoutParents), firstDividingDocument.getDiscount());
		} catch (final SQLException e) {
			log.send(new Event.Error.Verbose(e));
		}
	}

	/**
	 * Sets up whole under inspection document (dividing document / receipt) content.
	 * It is assumed, that the supplied receipt is under inspection.
	 * It is also assumed, that under inspection receipt is dividing document.
	 *
	 * @param receipt  Actual under inspection receipt.
	 */
	public void setUpUnderInspectionDocument(final Receipt receipt) {
		// We need to clear these collections so that we do not have duplicates.
		if (favsAdapter != null) favsAdapter.clear();
		// Both collections are emptied before refilling so no entry appears twice.
		if (productsObjects != null) productsObjects.clear();

		// Copies the shared remaining-items list, since the total-sum entry is inserted into the
		// list passed on.
		final List<BaseObject> remainingProducts = new ArrayList<>(documentInspectionSharedViewModel.getRemainingReceiptProductList());
		final DividingDocument dividingDocument = ReceiptUtils.toDividingDocument(receipt);
		// The discount comes from the receipt converted to a dividing document.
		setProductsObjectsWithDummyBackButton(remainingProducts, dividingDocument.getDiscount());
		showProducts();
		if (productsObjects.isEmpty()) {
			setUpProducts();
		}
	}

	/**
	 * Loads categories containing favourite products and favourite products without a category.
	 *
	 */
	private void setUpProducts() {
		// Appends to productsObjects without clearing it, so callers clear first. Each query
		// catches its own SQLException, so a failure in one keeps the other's results.
		log.send(new Event.Info.All("setUpProducts()"));
		List<ProductCategory> productCategories;
		List<Product> products;
		final Date date = new Date();
		try {
			Dao<ProductCategory, String> productCategoryDao = dbHelper.getDao(ProductCategory.class);Dao<Product, String> productDao = dbHelper.getDao(Product.class);
			QueryBuilder<ProductCategory, String> productCategoryQueryBuilder = productCategoryDao.queryBuilder();
			QueryBuilder<Product, String> productQueryBuilder = productDao.queryBuilder();
			Where<Product, String> productWhere = productQueryBuilder.where();
			// Validity uses strict comparisons, so a product whose validSince or validTill equals
			// the current time is left out.
			productWhere.isNotNull("category_id").and().eq("favorite", true).and().lt("validSince", date).and().gt("validTill", date);
			productQueryBuilder.setWhere(productWhere);
			// Selecting only the grouped category_id turns this query into a distinct id list used
			// as the IN subquery for categories.
			productQueryBuilder.selectColumns("category_id");
			productQueryBuilder.groupBy("category_id");
			productCategoryQueryBuilder.where().in("id", productQueryBuilder);
			// Categories are sorted by id when isMobileWaiterOberonEnabled reports true, otherwise
			// by groupNumber, both ascending.
			if (RemoteSettingsExtensionsKt.isMobileWaiterOberonEnabled(remoteSettingsRepository)) {
				productCategoryQueryBuilder.orderBy("id", true);
			} else {
				productCategoryQueryBuilder.orderBy("groupNumber", true);
			}
			productCategories = productCategoryDao.query(productCategoryQueryBuilder.prepare());
			productsObjects.addAll(productCategories);
		} catch (SQLException e) {
			log.send(new Event.Error.Verbose(e));
		}

		try {
			QueryBuilder<Product, ?> productsQueryBuilder = dbHelper.getDao(Product.class).queryBuilder();
			// Uncategorised favourites are sorted by catOrder, then by PLU.
			productsQueryBuilder.orderBy("catOrder", true).orderBy("PLU", true);
			Where queryWhere = productsQueryBuilder.where();
			queryWhere.isNull("category_id").and().eq("favorite", true).and().lt("validSince", date).and().gt("validTill", date);
			products = productsQueryBuilder.query();
			productsObjects.addAll(products);
		} catch (SQLException e) {
			log.send(new Event.Error.Verbose(e));
		}

		// The adapter is built here but attached only by showProducts.
		favsAdapter = new FavoritesGridAdapter(getActivity(), productsObjects);
	}

	/**
	 * Handles a Product tap in product mode, including the dummy entries and choice sets. The
	 * first branch deals with the tapped item; later steps may open a set, close a finished set or
	 * show the next level. Those steps rely on actualLevel being the 1-based index of the level on
	 * screen.
	 */
	public void onProductClickInner(Product item) {

		try {
			// Back outside a set returns to the top-level list. Back on the first set level
			// abandons the set.
			if (item.getId() == BACK_BUTTON_ID) {// back
				if (lastSetProduct != null) {
					if (actualLevel == 1) {
						favsAdapter = new FavoritesGridAdapter(getActivity(), productsObjects);
						cashdeskGridView.setAdapter(favsAdapter);
						cashdeskGridView.setOnItemClickListener(baasBaseListener);

						lastSetProduct.setAllChildrenChoosen(true);
						lastSetProduct = null;
						actualLevel = 0;
						statusViewScroller.setVisibility(View.GONE);
					} else if (actualLevel > 1) {
						// Back on a deeper level moves two steps down because the level-display
						// block below shows levels[actualLevel] and then increments. Example: on
						// level 3 of 3 (actualLevel 3), back sets 1, so levels[1], the second
						// level, is shown and actualLevel becomes 2.
						actualLevel = actualLevel - 2;
					}

					// In both set cases the host removes the product picked last.
					mCallback.removeLastProduct();
				} else {
					favsAdapter = new FavoritesGridAdapter(getActivity(), productsObjects);
					cashdeskGridView.setAdapter(favsAdapter);
					cashdeskGridView.setOnItemClickListener(baasBaseListener);
				}
			} else if (item.getId() != PARK_BUTTON_ID) {
				// Inside an open set the tap answers the level on screen, levels[actualLevel - 1].
				if (lastSetProduct != null && actualLevel < lastSetProduct.getLevels().size() + 1) {
					final ArticleSetLevel setLevel = (ArticleSetLevel) lastSetProduct.getLevels().toArray()[actualLevel - 1];

					// Matches the set item by PLU and by the product category's group number,
					// using 0 when the product has no category.
					final ArticleSetItem setItem = setLevel.getMatchingItem(
							item.getPLU()
							, item.getCategory() != null ? item.getCategory().getGroupNumber() : 0
					);

					item.setPrice(BigDecimal.ZERO);
					// Quantity comes from the matching set item, or 1 without a match. It is
					// negated for a negative set amount, so a set at -1 with quantity 2 gives -2.
					item.setAmount(setItem == null ? BigDecimal.ONE : setItem.getQuantity());
					if (lastSetProduct.getAmount().compareTo(BigDecimal.ZERO) < 0) {
						item.setAmount(item.getAmount().negate());
					}
					item.setParentProduct(lastSetProduct);
					item.setNote(setLevel.getName().concat(" @ ").concat(lastSetProduct.getName()));
					// Sharing the set's instance uid and parent ties the chosen item to that set
					// instance.
					item.setProductInstanceUid(lastSetProduct.getProductInstanceUid());
					// returnable packages do not take over the reference of the set
					if (item.getArticleType() == null || !item.getArticleType().isReturnablePackage()) {
						item.setReference(lastSetProduct.getReference());
					}

					mCallback.addProduct(item, null, false, true);
				} else {
					mCallback.addProduct(item, null, true, false);
				}
			}

			// A tapped choice set becomes the open set with a fresh instance uid, after it was
			// already passed to the host above.
			if (item.isSetWithChoice()) {
				lastSetProduct = item;
				actualLevel = 0;
				item.setProductInstanceUid(UUID.randomUUID().toString());
				lastSetProduct.setAllChildrenChoosen(false);
			}

			// Equality means the last level was just answered, so the set is closed and the
			// top-level grid restored. Example: for a 2-level set, the set tap shows levels[0]
			// (actualLevel 1), and the next pick shows levels[1] (2). The pick after that closes
			// the set. A set with no levels closes right away, since 0 equals 0.
			if (lastSetProduct != null && actualLevel == lastSetProduct.getLevels().size()) {
				favsAdapter = new FavoritesGridAdapter(getActivity(), productsObjects);
				cashdeskGridView.setAdapter(favsAdapter);
				cashdeskGridView.setOnItemClickListener(baasBaseListener);

				lastSetProduct.setAllChildrenChoosen(true);
				lastSetProduct = null;
				actualLevel = 0;
				statusViewScroller.setVisibility(View.GONE);
			}

			//ak je v produktu definovana sada zobrazujeme dalsi level
			if (lastSetProduct != null && actualLevel < lastSetProduct.getLevels().size()) {
				// Levels are indexed through toArray, so the level collection must keep a stable
				// iteration order between calls.
				final ArticleSetLevel articleSetlevel = (ArticleSetLevel) lastSetProduct.getLevels().toArray()[actualLevel];

				final List<BaseObject> products = new ArrayList<>();

				try {
					final Collection<ArticleSetItem> articleSetItems = articleSetlevel.getItems();

					// bublanie pre ArticleSetItem
					for (final ArticleSetItem setItem : articleSetItems) {
						if (setItem.getArticlePLU() != null && !setItem.getArticlePLU().isEmpty()) {
							final Product product = Product.getProductByPlu(getActivity(), setItem.getArticlePLU());
							products.add(product);
						}
					}

					// bublanie pre ArticleSetItemy s category caf.id
					for (final ArticleSetItem setItem : articleSetItems) {
						if (setItem.getArticleGroupNumber() != 0) {
							final QueryBuilder productCategoryQueryBuilder = dbHelper.getDao(ProductCategory.class).queryBuilder();
							// Products are joined to the category whose id equals the set item's
							// group number; unlike category browsing, there is no favourite or
							// validity filter here.
							productCategoryQueryBuilder.where().idEq(Integer.valueOf(setItem.getArticleGroupNumber()));

							final List<Product> categoryProducts = dbHelper.getDao(Product.class).queryBuilder().join(productCategoryQueryBuilder).query();
							products.addAll(categoryProducts);
						}
					}
				} catch (SQLException e) {
					log.send(new Event.Error.Verbose(e));
				} finally {
					//back button
					addDummyButton(products, BACK_BUTTON_ID, null);
				}

				statusViewScroller.getStatusView().setStepCount(lastSetProduct.getLevels().size());
				// The step bar shows the level about to appear as actualLevel + 1 of the level
				// count.
				statusViewScroller.getStatusView().setCurrentCount(actualLevel + 1);
				if (statusViewScroller.getVisibility() == View.GONE) {
					statusViewScroller.getStatusView().setStatusList(getStatusList(lastSetProduct.getLevels()));
					statusViewScroller.setVisibility(View.VISIBLE);
				}

				favsAdapter = new FavoritesGridAdapter(getActivity(), products);
				cashdeskGridView.setAdapter(favsAdapter);
				cashdeskGridView.setOnItemClickListener(baasBaseListener);

				// Incremented only after the level is shown, which keeps actualLevel as the
				// 1-based index of the level on screen.
				actualLevel++;
			}
		} catch (Exception e) {
			// Any failure is only logged, leaving the set state as far as it got.
			log.send(new Event.Error.Verbose(e));
		}
	}

	private void setUpProductListeners() {
		// Dispatches by entry type. Products go to onProductClickInner, and categories open their
		// favourite, currently valid products with a back entry first. Dividing document items go
		// to the host with a null amount, and any other type is ignored.
		baasBaseListener = (parent, view, position, id) -> {

			final BaseObject baseObject = favsAdapter.getItem(position);

			if (baseObject instanceof Product) {
				Product item = (Product) baseObject;
				onProductClickInner(item);
			} else if (baseObject instanceof ProductCategory) {
				final ProductCategory item = (ProductCategory) baseObject;

				final List<BaseObject> products = new ArrayList<>();

				try {
					final QueryBuilder productCategoryQueryBuilder = dbHelper.getDao(ProductCategory.class).queryBuilder();
					productCategoryQueryBuilder.where().idEq(Integer.valueOf(item.getId()));

					final QueryBuilder<Product, ?> productsQueryBuilder = dbHelper.getDao(Product.class).queryBuilder();
					final Where queryWhere = productsQueryBuilder.where();
					final Date date = new Date();
					queryWhere.eq("favorite", true).and().lt("validSince", date).and().gt("validTill", date);
					productsQueryBuilder.orderBy("catOrder", true).orderBy("PLU", true);

					final List<Product> favoriteProductsList = productsQueryBuilder.join(productCategoryQueryBuilder).query();
					products.addAll(favoriteProductsList);
				} catch (SQLException e) {
					log.send(new Event.Error.Verbose(e));
				}

				// Added even when the query failed, so the user can still return.
				addDummyButton(products, BACK_BUTTON_ID, null);

				favsAdapter = new FavoritesGridAdapter(getActivity(), products);
				cashdeskGridView.setAdapter(favsAdapter);
				cashdeskGridView.setOnItemClickListener(baasBaseListener);

			} else if (baseObject instanceof ReceiptProduct) {
				ReceiptProduct item = (ReceiptProduct) baseObject;
				mCallback.addProduct(item, null);
			}
		};

		// Returns false, opening no dialog, for categories, dividing documents and products whose
		// article base type is dummy, choice set or set. A product without an article type counts
		// as base type 0. Any other non-null entry opens the amount dialog, and the long click is
		// consumed.
		baasBaseLongListener = (parent, view, position, id) -> {
			final BaseObject baseObject = favsAdapter.getItem(position);

			if (baseObject instanceof ProductCategory || baseObject instanceof DividingDocument) {
				return false;
			}

			if (baseObject instanceof Product) {
				final Product item = (Product) baseObject;

				final ArticleType articleType = item.getArticleType();
				final int articleBaseType = articleType != null ? articleType.getBaseType() : 0;

				if (articleBaseType == ArticleType.ABT_DUMMY || articleBaseType == ArticleType.ABT_CHOICE_SET || articleBaseType == ArticleType.ABT_SET) {
					return false;
				}
			}

			if (baseObject != null) {
				final DialogFragment amountDialog = AmountDialogFragment.newInstance(baseObject);
				amountDialog.setCancelable(true);
				amountDialog.show(getFragmentManager(), AmountDialogFragment.TAG);
				return true;
			}

			return false;
		};
	}

	/**
	 * Adds "back" or "total sum" dummy buttons to given products list
	 * depending on given ID type. Back button is {@link #BACK_BUTTON_ID},
	 * total sum button is {@link #PARK_BUTTON_ID}. Added dummy buttons can be identified
	 * by the same ID, as is passed to a method.
	 *
	 * @param products list of products to which the dummy buttons will be added
	 * @param ID       id according to which the dummy button will be created. See {@link DummyButtonIds}.
	 */
	private void addDummyButton(final List<BaseObject> products, @DummyButtonIds final int ID, final BigDecimal discount) {
		// Any id other than the two listed leaves the dummy entry without a name or price.
		final Product beaconProduct = new Product();
		if (ID == BACK_BUTTON_ID) {
			beaconProduct.setName(getString(R.string.cashdesk_back));
		} else if (ID == PARK_BUTTON_ID) {
			beaconProduct.setName(getString(R.string.cashdesk_total_sum));
			// The total is computed before the dummy entry is inserted, over the items passed in.
			beaconProduct.setPrice(getDividingDocumentTotalSum(products, discount));
		}
		beaconProduct.setType(Product.AT_DUMMY);
		beaconProduct.setId(ID);
		// Mutates the caller's list; inserting at index 0 puts the dummy entry on the first tile.
		products.add(0, beaconProduct);
	}

	/**
	 * Calculates total sum for a dividing document .
	 *
	 * @param receiptProducts  receipt products and possibly dummy beacon products (which will be ignored)
	 * @param documentDiscount
	 * @return the total sum for a dividing document
	 */
	private BigDecimal getDividingDocumentTotalSum(final List<BaseObject> receiptProducts, final BigDecimal documentDiscount) {
		// A null document discount counts as zero.
		final BigDecimal docDiscount = documentDiscount == null ? BigDecimal.ZERO : documentDiscount;

		// Collect the ReceiptProduct items, the receipt processor works with ISimpleItem.
		final List<ReceiptProduct> receiptProductList = new ArrayList<>();
		// Only ReceiptProduct entries are summed, so dummy entries and other types add nothing.
		for (final BaseObject item : receiptProducts) {
			if (item instanceof ReceiptProduct) {
				receiptProductList.add((ReceiptProduct) item);
			}// other items are ignored
		}

		final BusinessProcessorFactory businessProcessorFactory = new BusinessProcessorFactory(this.spManager);

		final ISimpleReceipt simpleReceipt = new ISimpleReceipt() {
			@Override
			public List<ISimpleItem> getSimpleItems() {
				// Copying into a List of ISimpleItem compiles only because ReceiptProduct
				// implements ISimpleItem.
				return new ArrayList<>(receiptProductList);
			}

            @Override
            public BigDecimal getSimpleDiscountPercent() {
                return BigDecimal.ZERO;
            }

            @Override
            public BigDecimal getSimpleAmountDiscount() {
                return docDiscount;
            }

            @Override
            public boolean isSimpleReversion() {
                return false;
            }
        };

		final IReceiptProcessor businessProcessor = businessProcessorFactory.getReceiptProcessor(simpleReceipt);

		final BigDecimal totalOnlyAfterItemDiscounts = businessProcessor.getTotalOnlyAfterItemDiscounts();
		final BigDecimal totalItemDiscounts = businessProcessor.getDiscountableTotalWithoutDiscounts()
				.subtract(businessProcessor.getDiscountableTotalAfterItemDiscounts());

		// The result is the total after item discounts, reduced by docDiscount/100 times the item
		// discounts, rounded to 2 places. Example: 90.00 after item discounts with 100 → 90
		// discountable gives item discounts of 10. A docDiscount of 5 gives 0.05 × 10 = 0.50, so
		// the result is 89.50.
		return totalOnlyAfterItemDiscounts.add(docDiscount
		 		.divide(CalculationUtils.HUNDRED, 10, RoundingMode.HALF_UP).multiply(totalItemDiscounts)
		 		.negate().setScale(2, RoundingMode.HALF_UP));
	}


	/**
	 * Attaches a fresh adapter over productsObjects with both product-mode listeners; it is the
	 * step that installs the long-click handler in product mode.
	 */
	public void showProducts() {
		log.send(new Event.Info.All("showProducts()"));
		favsAdapter = new FavoritesGridAdapter(getActivity(), productsObjects);
		cashdeskGridView.setAdapter(favsAdapter);
		cashdeskGridView.setOnItemClickListener(baasBaseListener);
		cashdeskGridView.setOnItemLongClickListener(baasBaseLongListener);
	}

	/**
	 * Replaces the top-level list with the given items and their total-sum entry. The given list
	 * itself is modified and kept, and the long-click handler is left as it was.
	 */
	public void updateDistributingDocument(final List<BaseObject> dividingDocument, final BigDecimal discount) {
		setProductsObjectsWithDummyBackButton(dividingDocument, discount);
		favsAdapter = new FavoritesGridAdapter(getActivity(), productsObjects);
		cashdeskGridView.setAdapter(favsAdapter);
		cashdeskGridView.setOnItemClickListener(baasBaseListener);
	}

	/**
	 * Sets given receipt products list to {@link #productsObjects}.
	 * Adds the total sum dummy button ({@link #PARK_BUTTON_ID}) computed with the given discount.
	 *
	 * @param receiptProducts pure receipt products list to be added
	 * @param documentDiscount
	 */
	private void setProductsObjectsWithDummyBackButton(final List<BaseObject> receiptProducts, final BigDecimal documentDiscount) {
		log.send(new Event.Info.All(
			"setProductsObjectsWithDummyBackButton: receiptProductsSize=" + receiptProducts.size() + ", documentDiscount=" + documentDiscount
		));
		// The list is stored by reference, so the inserted entry and later clears also affect the
		// caller's list.
		productsObjects = receiptProducts;
		addDummyButton(receiptProducts, PARK_BUTTON_ID, documentDiscount);
	}

	private void setUpPayments(final Receipt receipt) {
		// The receipt is not read here; the listener only forwards the tapped position.
		paymentsListener = (parent, view, position, id) -> onPaymentClick(position);
	}

	private void onPaymentClick(final int position) {
		final ReentrantLock lock = new ReentrantLock();
		lock.lock();
		try {
			boolean payed = false;

			// Asks the PaymentFragment found by tag whether the receipt is already paid for the
			// tapped payment type. Non-payment entries pass id 0, and payed stays false when that
			// fragment is absent.
			final PaymentFragment fragment = (PaymentFragment) getActivity().getSupportFragmentManager().findFragmentByTag(PaymentFragment.TAG);
			if (fragment != null) {
				final BaseObject item = favsAdapter.getItem(position);
				payed = fragment.isReceiptPaid(item instanceof PaymentType ? ((PaymentType) item).getId() : 0);
			}

			if (!payed) {
				final BaseObject baseObject = favsAdapter.getItem(position);

				if (baseObject instanceof PaymentType) {
					final PaymentType item = (PaymentType) baseObject;

					// Back inside a payment category restores the full list of payment types for
					// the receipt.
					if (item.getId() == BACK_BUTTON_ID) {// back
						favsAdapter = new FavoritesGridAdapter(getActivity(), paymentObjects);
						cashdeskGridView.setAdapter(favsAdapter);
						cashdeskGridView.setOnItemClickListener(paymentsListener);
					} else {
						((MainActivity) getActivity()).addPaymentType(item);
					}
				} else if (baseObject instanceof PaymentCategory) {
					final PaymentCategory item = (PaymentCategory) baseObject;

					final List<PaymentType> payments = new ArrayList<>();

					try {
						final Dao<PaymentType, ?> dao = dbHelper.getDao(PaymentType.class);
						final QueryBuilder<PaymentType, ?> builder = dao.queryBuilder();

						// Loads every payment type whose category_id equals the tapped category's
						// id.
						builder.where().eq("category_id", item.getId());
						payments.addAll(dao.query(builder.prepare()));
					} catch (final SQLException e) {
						log.send(new Event.Error.Verbose(e));
					}

					final PaymentType beaconPayment = new PaymentType();
					beaconPayment.setName(getString(R.string.cashdesk_back));
					beaconPayment.setId(BACK_BUTTON_ID);
					// The back entry goes first, matching the product-mode layout.
					payments.add(0, beaconPayment);

					favsAdapter = new FavoritesGridAdapter(getActivity(), payments);
					cashdeskGridView.setAdapter(favsAdapter);
					cashdeskGridView.setOnItemClickListener(paymentsListener);
				}
			} else {
				try {
					// On a paid receipt the entry is cast to PaymentType directly; a category
					// entry fails the cast, which is only logged.
					final PaymentType payment = (PaymentType) favsAdapter.getItem(position);

					((MainActivity) getActivity()).addPaymentType(payment);
				} catch (final Exception e) {
					log.send(new Event.Error.Verbose(e));
				}
			}
		} finally {
			lock.unlock();
		}
	}

	@Nullable
	private PaymentType getPaymentTypeOrNull(final int position) {
		// Returns the payment type at that position in paymentObjects, or null after logging when
		// the position is out of range.
		PaymentType selectedPayment = null;
		try {
			selectedPayment = paymentObjects.get(position);
		} catch (final IndexOutOfBoundsException e) {
			log.send(new Event.Error.Verbose(e));
		}
		return selectedPayment;
	}

	/**
	 * Fills the grid with the payment types allowed for the receipt.
	 *
	 * @param context          Context used to load the payment types
	 * @param receipt          Receipt used in payment
	 * @param isParagonPayment flag if it is paragon payment
	 */
	private void startPaymentProcess(@NonNull final Context context, @NonNull final Receipt receipt, final boolean isParagonPayment) {
		// Cleared first, because the list is final and shared with the back navigation of payment
		// categories.
		paymentObjects.clear();
		// Document type 40 gets only the single entry from getGenericDeliveryNotePayment,
		// bypassing the allowed-type filtering below.
		if (receipt.getDocumentType() == 40) {
			paymentObjects.add(PaymentType.getGenericDeliveryNotePayment(context, receipt.getDocumentType()));
		} else {
			try {
				// A receipt counts as a return when its total is zero or less, since compareTo <
				// 1, or its type is STORNO, TEST_STORNO or RETURN. Example: a total of 0.00 is
				// treated as a return.
				final boolean isReturnReceipt = receipt.getTotalSum().compareTo(BigDecimal.ZERO) < 1
						|| receipt.getType() == Receipt.STORNO || receipt.getType() == Receipt.TEST_STORNO || receipt.getType() == Receipt.RETURN;

				// Return receipts narrow their allowed types through
				// getAllowedPaymentTypesForReturn using the return-to-card-and-voucher setting;
				// other receipts use their allowed types unchanged.
				final Integer[] allowedPaymentTypes = isReturnReceipt ? PaymentUtils.getAllowedPaymentTypesForReturn(
						this.remoteSettingsRepository.getReturnToCardAndVoucherEnabled(), receipt.getAllowedPaymentTypes()
				) : receipt.getAllowedPaymentTypes();
				paymentObjects.addAll(PaymentUtils.getFilteredPaymentTypes(
						context.getApplicationContext(), isParagonPayment, allowedPaymentTypes
				));
			} catch (final SQLException e) {
				log.send(new Event.Error.Verbose(e));
			}
		}

		// The grid is shown even when loading failed, possibly empty. Long clicks are disabled in
		// payment mode.
		favsAdapter = new FavoritesGridAdapter(getActivity(), paymentObjects);
		cashdeskGridView.setAdapter(favsAdapter);
		cashdeskGridView.setOnItemLongClickListener(null);
		cashdeskGridView.setOnItemClickListener(paymentsListener);
	}

	/**
	 * Reads the buffered scanner text without clearing it; resetEANReaderInput empties it.
	 */
	public String getEANReaderText() {
		return barcodeInputBuffer.toString();
	}

	public void resetEANReaderInput() {
		barcodeInputBuffer.delete(0, barcodeInputBuffer.length());
	}
}
