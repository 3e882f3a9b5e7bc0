// Stand-in for the PAX NeptuneLite DAL interface com.pax.dal.IDAL (device abstraction layer of PAX
// terminals, not served by any registry). Only the members the app calls.
package com.pax.dal;

public interface IDAL {
    IPrinter getPrinter();
}
