/*
 * Binds the BillManager interface to BillManagerImpl for view models. Consumers depend only on the
 * interface, while the implementation gets the bill, item and payment repositories plus the delete
 * use case.
 */
package sk.aldatra.kit.provider.bills.di

import dagger.hilt.android.components.ViewModelComponent

import dagger.hilt.InstallIn

import dagger.Module
import dagger.Provides
import sk.aldatra.kit.provider.bills.data.BillManagerImpl
import sk.aldatra.kit.provider.bills.domain.BillManager
import sk.aldatra.kit.provider.bills.domain.usecase.DeleteBillUseCase
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillItemRepository
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillPaymentRepository
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillRepository

@InstallIn(ViewModelComponent::class)
@Module
object BillsViewModelModule {

    /**
     * This binding is unscoped in ViewModelComponent, so each injection builds a separate
     * BillManagerImpl and two view models never receive the same manager instance.
     */
    @Provides
    fun provideBillManager(
        billRepository: BillRepository,
        billItemRepository: BillItemRepository,
        billPaymentRepository: BillPaymentRepository,
        deleteBillUseCase: DeleteBillUseCase,
    ): BillManager {
        return BillManagerImpl(
            billRepository = billRepository,
            billItemRepository = billItemRepository,
            billPaymentRepository = billPaymentRepository,
            deleteBillUseCase = deleteBillUseCase,
        )
    }
}
