/*
 * Supplies the cash desk pager's pages. Positions 0 and 1 hold the favorites and keyboard
 * fragments, ordered by the remote sale screen default. Position 2 is a scanner page, offered only
 * outside payment on devices with a camera. The fragments at positions 0 and 1 are captured in
 * instantiateItem, so resetFavorites and updateDistributingDocument can forward to whichever slot
 * holds the favorites fragment. getItemPosition forces the favorites page to be rebuilt whenever
 * notifyDataSetChanged is called.
 */
package com.zallador.a3pos.adapters;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.zallador.a3pos.cashdesk.CashDeskScannerFragment;
import com.zallador.a3pos.cashdesk.CashdeskFavoritesFragment;
import com.zallador.a3pos.cashdesk.CashdeskKeyboardFragment;
import com.zallador.a3pos.db.BaseObject;
import com.zallador.a3pos.db.Receipt;

import java.math.BigDecimal;
import java.util.List;
import java.util.Random;

import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey;
import sk.aldatra.kit.tool.logging.Event;
import sk.aldatra.kit.tool.logging.Log;
import sk.aldatra.kit.tool.logging.Logging;

public class ViewPagerAdapter extends FragmentStatePagerAdapter {

    private final Log log;

    /**
     * Set in instantiateItem rather than getItem, so they also capture fragments that
     * FragmentStatePagerAdapter restores from saved state without calling getItem.
     */
    private Fragment firstFragment;
    private Fragment secondFragment;

    /**
     * Page count when the scanner page is left out.
     */
    public static final int PAGE_COUNT_PAYMENT = 2;
    public static final int PAGE_COUNT = 3;

    private Activity activity;

    private boolean isPayment;
    private Receipt receipt;
    private boolean isParagonPayment;
    private final RemoteSettingKey.SaleScreenDefault.Option saleScreenDefaultOption;
    boolean launchedFromReturnFragment;

    public ViewPagerAdapter(
            final FragmentManager fm,
            final Activity activity,
            final boolean isPayment,
            final Receipt receipt,
            final boolean isParagonPayment,
            final boolean launchedFromReturnFragment,
            final RemoteSettingKey.SaleScreenDefault.Option saleScreenDefaultOption
    ) {
        super(fm);
        log = Logging.create(ViewPagerAdapter.class.getSimpleName());
        this.activity = activity;
        this.isPayment = isPayment;
        this.receipt = receipt;
        this.isParagonPayment = isParagonPayment;
        this.launchedFromReturnFragment = launchedFromReturnFragment;
        this.saleScreenDefaultOption = saleScreenDefaultOption;

        // Logs every constructor argument.
        log.send(new Event.Info.All(
                "ViewPagerAdapter created:" +
                        " isPayment=" + isPayment + ", receipt=" + receipt + "," +
                        " isParagonPayment=" + isParagonPayment + ", launchedFromReturnFragment=" + launchedFromReturnFragment + ", saleScreenDefaultOption=" + saleScreenDefaultOption
        ));
    }

    /**
     * Looks in both slots because the favorites fragment can sit at either position. Returns null
     * if neither slot holds it, for example before the pages are instantiated.
     */
    public CashdeskFavoritesFragment getCashdeskFavoritesFragment() {
        log.send(new Event.Info.All("getCashdeskFavoritesFragment()"));

        if (firstFragment != null && firstFragment instanceof CashdeskFavoritesFragment) {
            return (CashdeskFavoritesFragment)firstFragment;
        }

        if (secondFragment != null && secondFragment instanceof CashdeskFavoritesFragment) {
            return (CashdeskFavoritesFragment)secondFragment;
        }

        return null;
    }

    @Override
    public Fragment getItem(int position) {
        // Any option other than FAVORITE_PRODUCTS, including null, puts the keyboard first.
        final boolean isSaleScreenDefaultFavoriteProducts = saleScreenDefaultOption == RemoteSettingKey.SaleScreenDefault.Option.FAVORITE_PRODUCTS;

        log.send(new Event.Info.All("getItem: position=" + position + ", isSaleScreenDefaultFavoriteProducts=" + isSaleScreenDefaultFavoriteProducts));

        Fragment fragment;
        // With FAVORITE_PRODUCTS, position 0 is favorites and position 1 is the keyboard. With any
        // other option the two are swapped. Position 2 is always the scanner.
        switch (position) {
            case 0: {
                fragment = getItemBySaleScreenDefault(isSaleScreenDefaultFavoriteProducts);
            }
            break;
            case 1: {
                fragment = getItemBySaleScreenDefault(!isSaleScreenDefaultFavoriteProducts);
            }
            break;
            case 2: {
                fragment = new CashDeskScannerFragment();
            }
            break;

            // getCount never exceeds 3, so any other position signals a caller error.
            default: throw new IllegalStateException("Unknown position=" + position);
        }

        return fragment;
    }

    private Fragment getItemBySaleScreenDefault(final boolean isSaleScreenDefaultFavoriteProducts) {
        // Each keyboard fragment gets a new random long from a fresh Random.
        final Random random = new Random();
        if (isSaleScreenDefaultFavoriteProducts) {
            return CashdeskFavoritesFragment.newInstance(isPayment, receipt, isParagonPayment);
        } else {
            return CashdeskKeyboardFragment.newInstance(isPayment, random.nextLong());
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // super returns the existing or restored fragment, or one built through getItem.
        Fragment createdFragment = (Fragment) super.instantiateItem(container, position);

        // Only positions 0 and 1 are tracked. The scanner page is not needed by the forwarding
        // methods.
        switch (position) {
            case 0: firstFragment = createdFragment;
            break;
            case 1: secondFragment = createdFragment;
            break;
        }

        return createdFragment;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager destroy the favorites page and create it again on
        // notifyDataSetChanged. Other pages keep the default result.
        if (object instanceof CashdeskFavoritesFragment) {
            // This causes FavoritesFragment to be reinstantiated
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    /**
     * The first slot is checked first, and only one fragment receives the call.
     */
    public void resetFavorites() {
        log.send(new Event.Info.All("resetFavorites()"));
        if (firstFragment != null && firstFragment instanceof  CashdeskFavoritesFragment) {
            ((CashdeskFavoritesFragment)firstFragment).showProducts();
        } else if (secondFragment != null && secondFragment instanceof CashdeskFavoritesFragment) {
            ((CashdeskFavoritesFragment)secondFragment).showProducts();
        }
    }

    public void updateDistributingDocument(final List<BaseObject> receiptProducts,
                                           final BigDecimal documentDiscount) {
        // receiptProducts must not be null, because its size is read while logging.
        log.send(new Event.Info.All("updateDistributingDocument: receiptProductsSize=" + receiptProducts.size() + ", documentDiscount=" + documentDiscount));
        if (firstFragment != null && firstFragment instanceof  CashdeskFavoritesFragment) {
            ((CashdeskFavoritesFragment)firstFragment).updateDistributingDocument(receiptProducts, documentDiscount);
        } else if (secondFragment != null && secondFragment instanceof CashdeskFavoritesFragment){
            ((CashdeskFavoritesFragment)secondFragment).updateDistributingDocument(receiptProducts, documentDiscount);
        }
    }

    @Override
    public int getCount() {
        // During payment, or without a camera, the count of 2 hides the scanner page at position
        // 2.
        PackageManager pm = activity.getPackageManager();

        if (isPayment || !pm.hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            return PAGE_COUNT_PAYMENT;
        } else {
            return PAGE_COUNT;
        }
    }
}
