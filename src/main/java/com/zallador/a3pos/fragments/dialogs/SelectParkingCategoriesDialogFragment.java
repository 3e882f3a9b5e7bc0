/*
 * Shows a grid dialog from which the cashier picks a parking object for the current receipt.
 * onCreateDialog reads categories and uncategorised objects from the ORMLite database and builds
 * the top-level list. It wires one click listener that does one of three things: it opens a
 * category with a back item in front, it returns to the top level, or it parks the receipt.
 * Parking goes through processPrintingOrderAndParkingReceipt. That method either passes other
 * parked receipts on the object to the merge dialog, or saves the receipt through the
 * BASE_CASH_DESK fragment and syncs it through ParkingViewModel or the portal. parkingViewModel is
 * set only in onActivityCreated, so the server sync path needs that call to have run first.
 */
package com.zallador.a3pos.fragments.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.zallador.a3pos.R;
import com.zallador.a3pos.adapters.ParkingGridAdapter;
import com.zallador.a3pos.api.models.UploadDocument;
import com.zallador.a3pos.api.network.interfaces.UploadDocumentListener;
import com.zallador.a3pos.comparators.ParkingObjectComparator;
import com.zallador.a3pos.db.BaseObject;
import com.zallador.a3pos.db.DBHelper;
import com.zallador.a3pos.db.ParkingCategory;
import com.zallador.a3pos.db.ParkingObject;
import com.zallador.a3pos.db.ParkingObjectType;
import com.zallador.a3pos.db.Receipt;
import com.zallador.a3pos.db.ReceiptStatus;
import com.zallador.a3pos.dialogs.receiptAdditionalInfo.AddReceiptNoteDialogFragment;
import com.zallador.a3pos.dialogs.receiptAdditionalInfo.AddReceiptNoteDialogFragmentHandler;
import com.zallador.a3pos.fragments.base.BaseCashDeskFragment;
import com.zallador.a3pos.interfaces.OnParkingFinishedListener;
import com.zallador.a3pos.manager.authentication.AuthenticationManager;
import com.zallador.a3pos.manager.authentication.model.AuthenticatedUser;
import com.zallador.a3pos.models.ReceiptAdditionalInfo;
import com.zallador.a3pos.parking.ParkingResult;
import com.zallador.a3pos.utils.DBUtils;
import com.zallador.a3pos.utils.ParkingUtils;
import com.zallador.a3pos.utils.SPManager;
import com.zallador.a3pos.utils.Utils;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;
import sk.aldatra.a3fiserver.utilities.JsonTools;
import sk.aldatra.businesslogic.OrderNumberProvider;
import sk.aldatra.external.oberon.OberonConfig;
import sk.aldatra.external.oberon.OberonViewModel;
import sk.aldatra.external.oberon.model.BillOpen;
import sk.aldatra.external.oberon.model.request.SetNewBillOpenRequest;
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository;
import sk.aldatra.kit.tool.logging.Event;
import sk.aldatra.kit.tool.logging.Log;
import sk.aldatra.kit.tool.logging.Logging;
import sk.aldatra.parking.ParkingViewModel;
import sk.aldatra.parking.operation.ParkingCreateRequest;
import sk.aldatra.parking.operation.ParkingModifyRequest;
import sk.aldatra.parking.room.entity.ParkingDataEntity;
import sk.aldatra.utils.RemoteSettingsExtensionsKt;

/**
 * This class represents dialog that provides option to select desired parking object.
 */
@AndroidEntryPoint(DialogFragment.class)
public class SelectParkingCategoriesDialogFragment extends Hilt_SelectParkingCategoriesDialogFragment {
	private static final Log log = Logging.create("SelectParkingCategoriesDialogFragment");
	/**
	 * Tag under which showSelectParkingCategoriesDialog adds the dialog to the fragment manager.
	 */
	public static final String TAG = "SelectParkingCategoriesDialogFragment";

	//// === SAVE INSTANCE KEYS === ////
	private static final String VALUES_KEY = "SelectParkingCategoriesDialogFragment.VALUES_KEY";
	/**
	 * Argument key for the optional note; newInstance leaves it out of the bundle when the note is
	 * null, so onCreateDialog then reads null.
	 */
	private static final String NOTE_KEY = "SelectParkingCategoriesDialogFragment.NOTE_KEY";
	/**
	 * Used both as an argument key and as a saved-state key; onCreateDialog reads the id back only
	 * from the arguments.
	 */
	private static final String CURRENT_RECEIPT_ID_KEY = "SelectParkingCategoriesDialogFragment.CURRENT_RECEIPT_ID_KEY";
	/**
	 * Document type given to ParkingDataEntity when a receipt that was parked before is modified;
	 * the create path passes its own literal instead.
	 */
	private static final int PARKING_DATA_DOCUMENT_TYPE = 123;
	// Id of the dummy "back" item shown inside a category
	private static final int BACK_PARKING_OBJECT_ID = 666333000;

	//// === VIEWS === ////
	private GridView gridView;

	//// === VARIABLES === ////
	private Activity activity;
	/**
	 * Top-level grid contents: categories plus objects without a category, in an order that
	 * depends on the remote flag. The back item rebuilds the adapter from this list.
	 */
	private final List<BaseObject> parkingObjects = new ArrayList<>();
	/**
	 * Replaced on every drill-in and on every back; onSaveInstanceState stores its current values,
	 * so a recreated dialog reopens the category view that was showing.
	 */
	private ParkingGridAdapter parkingGridAdapter;

	//// === INSTANCES === ////
	private final OnParkingFinishedListener onParkingFinishedListener;
	/**
	 * Fragment-scoped; it is used only to send the bill update for receipts that already carry an
	 * external id.
	 */
	private OberonViewModel oberonViewModel;
	/**
	 * Static, so every instance shares it; onCreateDialog assigns it only when
	 * isMobileWaiterOberonEnabled is true, otherwise it keeps the value an earlier instance
	 * loaded.
	 */
	private static OberonConfig oberonConfig;
	/**
	 * Id of the open receipt; other receipts already parked on the chosen object are looked up
	 * while leaving this one out.
	 */
	private long currentReceiptId;

	/**
	 * The one click listener for the grid; it is reattached after every adapter swap, so drill-in
	 * and back keep working on the new adapter.
	 */
	private AdapterView.OnItemClickListener baasBaseListener;

	/**
	 * Activity-scoped, so the parking data queued here lives in the activity's view model rather
	 * than in this dialog; it stays null until onActivityCreated.
	 */
	private ParkingViewModel parkingViewModel;

	/**
	 * Set by field injection before onCreateDialog reads it; the field must stay non-private so
	 * the members injector can assign it.
	 */
	@Inject
	RemoteSettingsRepository remoteSettingsRepository;
	@Inject
	AuthenticationManager authenticationManager;

	/**
	 * The listener lives only in this field, not in the arguments. After the system recreates the
	 * fragment through the no-arg constructor it is null, and the upload callbacks then report
	 * nothing.
	 */
	private SelectParkingCategoriesDialogFragment(OnParkingFinishedListener onParkingFinishedListener, long currentReceiptId) {
		this.onParkingFinishedListener = onParkingFinishedListener;
		this.currentReceiptId = currentReceiptId;
	}

	/**
	 * Used by the system when it recreates the fragment. The receipt id is read back from the
	 * arguments bundle in onCreateDialog.
	 */
	public SelectParkingCategoriesDialogFragment() {
		this(null, 0);
	}

	/**
	 * This method creates new instance of {@link SelectParkingCategoriesDialogFragment}.
	 *
	 * @param note String representing note.
	 * @param onParkingFinishedListener Listener notified when parking is complete.
	 * @param currentReceiptId long identifier of opened not finished receipt from {@link
	 *                         BaseCashDeskFragment}.
	 * @return new instance of SelectParkingCategoriesDialogFragment.
	 */
	public static SelectParkingCategoriesDialogFragment newInstance(String note,
	                                                                OnParkingFinishedListener onParkingFinishedListener,
	                                                                long currentReceiptId) {
		Bundle arguments = new Bundle();

		if (note != null) {
			arguments.putString(NOTE_KEY, note);
		}
		// The id goes into the constructor and into the arguments; the arguments copy is the one
		// that survives recreation.
		arguments.putLong(CURRENT_RECEIPT_ID_KEY, currentReceiptId);

		SelectParkingCategoriesDialogFragment fragment = new SelectParkingCategoriesDialogFragment(
				onParkingFinishedListener, currentReceiptId);
		fragment.setArguments(arguments);

		return fragment;
	}

	/**
	 * This method shows Parking Objects dialog. If current fragment manager is null this method
	 * does nothing. In normal case creates new instance of
	 * {@link SelectParkingCategoriesDialogFragment} and shows it.
	 *
	 * @param manager FragmentManager where this dialog is attached.
	 * @param note String representing note.
	 * @param onParkingFinishedListener Listener notified when parking is complete.
	 * @param currentReceiptId long identifier of opened not finished receipt from {@link
	 *                         BaseCashDeskFragment}.
	 */
	public static void showSelectParkingCategoriesDialog(FragmentManager manager, String note,
	                                                     OnParkingFinishedListener onParkingFinishedListener, long currentReceiptId) {
		// A null manager is only logged, and nothing is shown.
		if (manager == null) {
			log.send(new Event.Info.Verbose("manager is null."));
			return;
		}

		DialogFragment fragment = SelectParkingCategoriesDialogFragment.newInstance(note,
				onParkingFinishedListener, currentReceiptId);
		// Back press and outside taps do not close the dialog; the Cancel button and the parking
		// flow's dismiss calls close it.
		fragment.setCancelable(false);
		fragment.show(manager, TAG);
	}

	@Override
	public void onResume() {
		// Sets the dialog window to MATCH_PARENT in both directions before calling super; any
		// error while doing so is logged and does not stop the resume.
		if(getDialog()!=null && getDialog().getWindow()!=null){
			try {
				WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
				params.width = WindowManager.LayoutParams.MATCH_PARENT;
				params.height = WindowManager.LayoutParams.MATCH_PARENT;
				getDialog().getWindow().setAttributes(params);

				if (gridView != null) {
					gridView.setMinimumHeight(params.height);
				}
			} catch (Exception e) {
				log.send(new Event.Error.Verbose(e));
			}
		}
		super.onResume();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Kept for building adapters, the themed dialog builder, the progress dialog and the
		// order-number call.
		this.activity = activity;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves whatever the grid shows at that moment, the top level or an open category with its
		// back item; the cast needs getValues to return an ArrayList.
		outState.putParcelableArrayList(VALUES_KEY, (ArrayList<? extends Parcelable>) parkingGridAdapter.getValues());
		outState.putLong(CURRENT_RECEIPT_ID_KEY, currentReceiptId);
	}

	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// OberonConfig is read from shared preferences only when isMobileWaiterOberonEnabled is
		// true.
		SPManager spManager = new SPManager(getContext());
		if (RemoteSettingsExtensionsKt.isMobileWaiterOberonEnabled(remoteSettingsRepository)) {
			oberonConfig = spManager.getOberonConfig(false);
		}
		oberonViewModel = new ViewModelProvider(this).get(OberonViewModel.class);

		String note = null;
		if (getArguments() != null) {
			note = getArguments().getString(NOTE_KEY);
		}
		// The constructor value is the fallback when the arguments hold no id.
		currentReceiptId = getArguments().getLong(CURRENT_RECEIPT_ID_KEY, currentReceiptId);

		// Inflated with a null parent because the AlertDialog hosts the grid through setView.
		gridView = (GridView) getActivity().getLayoutInflater().inflate(
				R.layout.dialog_select_parking_categories, null);

		// Categories arrive in HashSet order, so this sort is what gives them a stable order; both
		// branches use comparator mode 2.
		List<ParkingCategory> parkingCategories = getParkingCategoriesFromDB();
		if (RemoteSettingsExtensionsKt.isMobileWaiterOberonEnabled(remoteSettingsRepository)) {
			Collections.sort(parkingCategories, new ParkingObjectComparator(2));
		} else {
			Collections.sort(parkingCategories, new ParkingObjectComparator(2));
		}
		// The query already orders objects without a category; only when
		// isMobileWaiterOberonEnabled is true are they re-sorted with comparator mode 1.
		List<ParkingObject> parkingObjects = getParkingObjectsWithoutCategoryFromDB();
		if (RemoteSettingsExtensionsKt.isMobileWaiterOberonEnabled(remoteSettingsRepository)) {
			Collections.sort(parkingObjects, new ParkingObjectComparator(1));
		}

		// Example: with objects A, B and category C, the grid shows C, A, B when
		// isMobileWaiterOberonEnabled is true and A, B, C when it is false.
		if (RemoteSettingsExtensionsKt.isMobileWaiterOberonEnabled(remoteSettingsRepository)) {
			this.parkingObjects.addAll(parkingCategories);
			this.parkingObjects.addAll(parkingObjects);
		} else {
			this.parkingObjects.addAll(parkingObjects);
			this.parkingObjects.addAll(parkingCategories);
		}

		final String finalNote = note;
		baasBaseListener = (parent, view, position, id) -> {
			BaseObject baseObject = parkingGridAdapter.getItem(position);

			if (baseObject instanceof ParkingObject) {
				ParkingObject parkingObject = (ParkingObject) baseObject;

				// The back item rebuilds the grid from the stored top-level list.
				if (parkingObject.getId() == BACK_PARKING_OBJECT_ID) {
					parkingGridAdapter = new ParkingGridAdapter(activity, this.parkingObjects);
					gridView.setAdapter(parkingGridAdapter);
					gridView.setOnItemClickListener(baasBaseListener);
					return;
				}

				// Delivery and takeaway first ask for extra receipt info in a note dialog. Its
				// handler waits 100 ms, persists a new order number and then parks the receipt
				// with the info entered.
				if (parkingObject.getType() == ParkingObjectType.DELIVERY || parkingObject.getType() == ParkingObjectType.TAKEAWAY) {
					ReceiptAdditionalInfo receiptAdditionalInfo = new ReceiptAdditionalInfo();

					AddReceiptNoteDialogFragmentHandler addReceiptNoteDialogFragmentHandler = receiptAdditionalInfo1 -> new Handler().postDelayed(() -> {
						OrderNumberProvider.INSTANCE().getAndPersistNewOrderNumber(activity);
						processPrintingOrderAndParkingReceipt(parkingObject, finalNote, receiptAdditionalInfo1);
					}, 100);

					AddReceiptNoteDialogFragment addReceiptNoteDialogFragment =
							new AddReceiptNoteDialogFragment(receiptAdditionalInfo, addReceiptNoteDialogFragmentHandler, parkingObject.getType(), false);

					// Shown through the child fragment manager, so the note dialog belongs to this
					// dialog.
					addReceiptNoteDialogFragment.show(getChildFragmentManager(), "");
				} else {
					// Other object types park at once, without additional info.
					processPrintingOrderAndParkingReceipt(parkingObject, finalNote, null);
				}
			}
			else if (baseObject instanceof ParkingCategory) {
				// Drill-in: the category's objects come from the database ordered by id and are
				// re-sorted only when isMobileWaiterOberonEnabled is true.
				List<ParkingObject> parkingObjectsCategory = getParkingObjectsFromDB((ParkingCategory) baseObject);
				if (RemoteSettingsExtensionsKt.isMobileWaiterOberonEnabled(remoteSettingsRepository)) {
					Collections.sort(parkingObjectsCategory, new ParkingObjectComparator(1));
				}

				List<BaseObject> baseObjects = new ArrayList<>(parkingObjectsCategory);
				ParkingObject parkingObjectBack = new ParkingObject();
				parkingObjectBack.setName(getString(R.string.cashdesk_back));
				parkingObjectBack.setType(ParkingObjectType.DUMMY_BACK);
				parkingObjectBack.setId(BACK_PARKING_OBJECT_ID);

				// Index 0 puts the back item in the first cell, ahead of the category's objects.
				baseObjects.add(0, parkingObjectBack);
				parkingGridAdapter = new ParkingGridAdapter(activity, baseObjects);
				gridView.setAdapter(parkingGridAdapter);
				gridView.setOnItemClickListener(baasBaseListener);
			}
		};

		// After recreation the saved view is restored, which may be an open category;
		// this.parkingObjects is still rebuilt above, so back returns to the current top level.
		if (savedInstanceState != null && savedInstanceState.containsKey(VALUES_KEY)) {
			List<BaseObject> values = savedInstanceState.getParcelableArrayList(VALUES_KEY);
			parkingGridAdapter = new ParkingGridAdapter(activity, values);
			gridView.setAdapter(parkingGridAdapter);
			gridView.setOnItemClickListener(baasBaseListener);
		} else {
			parkingGridAdapter = new ParkingGridAdapter(activity, this.parkingObjects);
			gridView.setAdapter(parkingGridAdapter);
			gridView.setOnItemClickListener(baasBaseListener);
		}

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				new ContextThemeWrapper(
					activity,
					R.style.MyAlertDialogStyle)
		);

		alertDialogBuilder.setTitle(R.string.cashdesk_parking_choose_object);
		alertDialogBuilder.setCancelable(true);
		alertDialogBuilder.setNegativeButton(android.R.string.cancel, null);

		// When there is nothing to park, the dialog shows a message and the Cancel button instead
		// of the grid.
		if (this.parkingObjects.isEmpty()) {
			alertDialogBuilder.setMessage(activity.getResources().getString(
					R.string.cashdesk_error_no_parking_objects));
		}
		else {
			alertDialogBuilder.setView(gridView);
		}

		return alertDialogBuilder.create();
	}

	private void processPrintingOrderAndParkingReceipt(ParkingObject parkingObject, String finalNote, ReceiptAdditionalInfo receiptAdditionalInfo){
		// Finds receipts already parked on this object, leaving out the current receipt.
		List<Receipt> receipts = Receipt.getParkedReceiptsEqParkingId(getContext(), parkingObject.getId(), currentReceiptId);

		// An object of another type that already holds parked receipts goes to the merge dialog;
		// delivery and takeaway objects never merge.
		if (receipts != null && !receipts.isEmpty() && parkingObject.getType() != ParkingObjectType.TAKEAWAY && parkingObject.getType() != ParkingObjectType.DELIVERY) {
			MergeParkingObjectDialogFragment.showMergeParkingObjectDialog(getFragmentManager(),
					receipts, parkingObject, finalNote, currentReceiptId);

			dismiss();
		} else {
			// If no BaseCashDeskFragment is found under this tag, nothing is saved or synced, but
			// the dialog still closes.
			Fragment fragment = getFragmentManager().findFragmentByTag("BASE_CASH_DESK");
			if (fragment instanceof BaseCashDeskFragment) {
				try {
					BaseCashDeskFragment baseCashDeskFragment = (BaseCashDeskFragment) fragment;

					AuthenticatedUser authenticatedUser = authenticationManager.getAuthenticatedUser();
					// Both flags are read from the receipt before saveReceiptToObject runs.
					// hasLastParkingObjectId chooses modify over create, and isNewReceipt is true
					// when there is no receipt or it has no external id.
					boolean hasLastParkingObjectId = baseCashDeskFragment.getReceipt() != null && baseCashDeskFragment.getReceipt().getLastParkingObjectId() > 0;
					boolean isNewReceipt = baseCashDeskFragment.getReceipt() == null || TextUtils.isEmpty(baseCashDeskFragment.getReceipt().getExternalID());

					Receipt receipt = baseCashDeskFragment.saveReceiptToObject(parkingObject.getId(),
							parkingObject.getName(), null, isNewReceipt, receiptAdditionalInfo, authenticatedUser);

					// Passed only to the portal upload path; it reports SUCCESS or
					// FAIL_UNSPECIFIED.
					UploadDocumentListener uploadListener = new UploadDocumentListener() {
						@Override
						public void onUploadDocumentSuccess(UploadDocument result) {
							if (onParkingFinishedListener != null) {
								onParkingFinishedListener.onParkingFinished(ParkingResult.SUCCESS);
							}
						}

						@Override
						public void onUploadDocumentFailure(Exception e) {
							if (onParkingFinishedListener != null) {
								onParkingFinishedListener.onParkingFinished(ParkingResult.FAIL_UNSPECIFIED);
							}
						}
					};

					SPManager spManager = new SPManager(getContext());
					// With a server sync enabled, a progress dialog is shown first. The receipt is
					// then serialised with Gson, wrapped in a modify or a create request, forced
					// to RS_PARKED, queued in ParkingViewModel, and parking starts.
					if (RemoteSettingsExtensionsKt.isMobileWaiterAnyServerEnabled(remoteSettingsRepository)) {
						Utils.showProgressDialog((AppCompatActivity) activity, R.string.common_master_parking_sync);
						if (hasLastParkingObjectId) {
							String jsonReceipt = JsonTools.INSTANCE().getGson().toJson(receipt);
							ParkingModifyRequest request = new ParkingModifyRequest(spManager.getPidKey(), receipt.getUniqueId(), receipt.getDateModified(), jsonReceipt);
							request.setShouldOverrideReceiptStatus(true);
							request.setOverrideReceiptStatus(ReceiptStatus.RS_PARKED);
							parkingViewModel.addData(new ParkingDataEntity(PARKING_DATA_DOCUMENT_TYPE, JsonTools.INSTANCE().getGson().toJson(request), ""));
						} else {
							String jsonReceipt = JsonTools.INSTANCE().getGson().toJson(receipt);
							ParkingCreateRequest request = new ParkingCreateRequest(spManager.getPidKey(), receipt.getUniqueId(), receipt.getDateModified(), jsonReceipt);
							request.setShouldOverrideReceiptStatus(true);
							request.setOverrideReceiptStatus(ReceiptStatus.RS_PARKED);
							parkingViewModel.addData(new ParkingDataEntity(120, JsonTools.INSTANCE().getGson().toJson(request), ""));
						}
						parkingViewModel.startParking();
					} else {
						// Without a server, a non-tax document is sent for the object and the
						// order is uploaded to the portal, which reports back through
						// uploadListener.
						baseCashDeskFragment.sendNotTaxDocument(receipt, parkingObject.toString());
						ParkingUtils.sendOrderToPortal(activity, receipt, authenticatedUser, uploadListener);
					}

					// A receipt that had an external id before saving is also moved on the
					// external bill side; the id must parse as a long, and the new bill carries
					// the receipt's name and note and the last parking object's number and id.
					if (RemoteSettingsExtensionsKt.isMobileWaiterOberonEnabled(remoteSettingsRepository) && !isNewReceipt && receipt != null && !TextUtils.isEmpty(receipt.getExternalID())) {
						try {
							Long externalId = Long.parseLong(receipt.getExternalID());
							SetNewBillOpenRequest setNewBillOpenRequest = new SetNewBillOpenRequest();

							BillOpen billOpen = new BillOpen();
							billOpen.setName(receipt.getName());
							billOpen.setSubBillName(receipt.getNote());
							billOpen.setNumber(DBUtils.getParkingObjectNumber(getContext(), receipt.getLastParkingObjectId()));
							billOpen.setIdNumBillOpenDefinition(receipt.getLastParkingObjectId());

							setNewBillOpenRequest.setBillOpen(billOpen);

							oberonViewModel.mergeReparkOberonBills(getContext(), oberonConfig, externalId, null, setNewBillOpenRequest);

							// finishPayment runs only after the bill request has been issued; a
							// non-numeric external id skips both.
							baseCashDeskFragment.finishPayment();
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
					}
				}
				catch (Exception e) {
					// Any failure while saving or syncing is logged, and the dialog is still
					// dismissed below.
					log.send(new Event.Error.Verbose(e));
				}
			}

			dismiss();
		}
	}

	/**
	 * Returns null if the query throws.
	 */
	private List<ParkingObject> getParkingObjectsFromDB(ParkingCategory category) {
		List<ParkingObject> parkingObjects = null;

		try {
			Dao<ParkingObject, Integer> parkingObjectDao = DBHelper.getInstance(
					getActivity()).getDao(ParkingObject.class);

			QueryBuilder<ParkingObject, Integer> queryBuilder = parkingObjectDao.queryBuilder();
			// Matches the category_id column to the category's id, ascending by id.
			queryBuilder.where().eq("category_id", category.getId());
			queryBuilder.orderBy("id", true);

			parkingObjects = parkingObjectDao.query(queryBuilder.prepare());
		} catch (SQLException e) {
			log.send(new Event.Error.Verbose(e));
		}

		return parkingObjects;
	}

	/**
	 * Top-level objects are the rows whose category_id is 0; the method returns null if the query
	 * throws.
	 */
	private List<ParkingObject> getParkingObjectsWithoutCategoryFromDB() {
		List<ParkingObject> parkingObjects = null;

		try {
			Dao<ParkingCategory, Integer> categoryDao = DBHelper.getInstance(getActivity()).getDao(
					ParkingCategory.class);
			QueryBuilder<ParkingCategory, Integer> categoryQueryBuilder = categoryDao.queryBuilder();

			Dao<ParkingObject, ?> objectDao = DBHelper.getInstance(getActivity()).getDao(
					ParkingObject.class);
			QueryBuilder<ParkingObject, ?> objectQueryBuilder = objectDao.queryBuilder();

			if (RemoteSettingsExtensionsKt.isMobileWaiterOberonEnabled(remoteSettingsRepository)) {
				objectQueryBuilder.orderBy("id", true);
			} else {
				// Without isMobileWaiterOberonEnabled the order is type descending, then name,
				// then id; with it, the order is id only.
				objectQueryBuilder.orderBy("type", false);
				objectQueryBuilder.orderBy("name", true);
				objectQueryBuilder.orderBy("id", true);
			}

			objectQueryBuilder.where().eq("category_id", 0);
			parkingObjects = objectQueryBuilder.leftJoin(categoryQueryBuilder).query();
		} catch (SQLException e) {
			log.send(new Event.Error.Verbose(e));
		}

		return parkingObjects;
	}

	/**
	 * Collects distinct categories from the category reference of every object and skips null and
	 * id 0. Example: objects in categories 3, 3, 5 and 0 yield two categories. De-duplication
	 * relies on ParkingCategory equality, and the method returns null on failure.
	 */
	private List<ParkingCategory> getParkingCategoriesFromDB() {
		try {
			Dao<ParkingObject, ?> objectDao = DBHelper.getInstance(getContext()).getDao(
					ParkingObject.class);
			List<ParkingObject> parkingObjects = objectDao.queryForAll();

			Set<ParkingCategory> parkingCategoryHashSet = new HashSet<>();
			for (ParkingObject parkingObject : parkingObjects) {
				if (parkingObject.getCategory()!=null && parkingObject.getCategory().getId()!=0) {
					parkingCategoryHashSet.add(parkingObject.getCategory());
				}
			}

			return new ArrayList<>(parkingCategoryHashSet);
		} catch (SQLException e) {
			log.send(new Event.Error.Verbose(e));
		}
		return null;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Activity-scoped, so the queued parking data outlives this dialog; it must be set before
		// a click reaches the server sync path.
		parkingViewModel = new ViewModelProvider(getActivity()).get(ParkingViewModel.class);
	}
}
