package sk.aldatra.kit.provider.server.settings.data.model
