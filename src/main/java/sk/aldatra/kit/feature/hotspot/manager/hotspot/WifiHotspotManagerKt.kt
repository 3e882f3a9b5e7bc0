package sk.aldatra.kit.feature.hotspot.manager.hotspot
