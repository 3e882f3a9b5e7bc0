// Stand-in for the PAX NeptuneLite entry point com.pax.neptunelite.api.NeptuneLiteUser (not served by any
// registry). getDal answers with one stand-in DAL whose printer works like a ready PAX printer (status 0)
// and keeps each started job (its bitmaps, steps and indents) so that a run can show the printout.
package com.pax.neptunelite.api;

import android.content.Context;
import android.graphics.Bitmap;

import com.pax.dal.IDAL;
import com.pax.dal.IPrinter;
import com.pax.dal.exceptions.PrinterDevException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NeptuneLiteUser {

    private static NeptuneLiteUser instance;

    private final StandInPrinter printer = new StandInPrinter();
    private final IDAL dal = () -> printer;

    public static synchronized NeptuneLiteUser getInstance() {
        if (instance == null) {
            instance = new NeptuneLiteUser();
        }
        return instance;
    }

    public IDAL getDal(Context context) throws Exception {
        return dal;
    }

    /** The stand-in printer, for the host that shows what was printed. */
    public StandInPrinter getStandInPrinter() {
        return printer;
    }

    public static class StandInPrinter implements IPrinter {
        private final List<List<Bitmap>> jobs = new ArrayList<>();
        private List<Bitmap> current = new ArrayList<>();
        private int status = 0;

        public List<List<Bitmap>> getJobs() {
            return Collections.unmodifiableList(jobs);
        }

        public void setStatus(int status) {
            this.status = status;
        }

        @Override
        public void init() {
            current = new ArrayList<>();
        }

        @Override
        public int getStatus() {
            return status;
        }

        @Override
        public void setGray(int level) {
        }

        @Override
        public void leftIndent(int indent) {
        }

        @Override
        public void printBitmap(Bitmap bitmap) {
            current.add(bitmap);
        }

        @Override
        public void printBitmapWithMonoThreshold(Bitmap bitmap, int grayThreshold) {
            current.add(bitmap);
        }

        @Override
        public void step(int pixels) {
        }

        @Override
        public int start() throws PrinterDevException {
            jobs.add(current);
            current = new ArrayList<>();
            return status;
        }

        @Override
        public void cutPaper(int mode) {
        }
    }
}
