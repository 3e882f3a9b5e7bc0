/*
 * Declares the method through which a Hilt component injects an AdminShowProductFragment.
 */
package com.zallador.a3pos.fragments.admin;

public interface AdminShowProductFragment_GeneratedInjector {
  void injectAdminShowProductFragment(AdminShowProductFragment adminShowProductFragment);
}
