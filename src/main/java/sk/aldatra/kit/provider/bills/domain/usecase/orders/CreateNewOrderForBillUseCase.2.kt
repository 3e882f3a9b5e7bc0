package sk.aldatra.kit.provider.bills.domain.usecase.orders

private const val RESET_ORDER_NUMBER = 0
