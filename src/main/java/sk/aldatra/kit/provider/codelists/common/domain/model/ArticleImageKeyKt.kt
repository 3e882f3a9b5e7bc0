package sk.aldatra.kit.provider.codelists.common.domain.model
