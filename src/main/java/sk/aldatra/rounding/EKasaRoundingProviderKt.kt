package sk.aldatra.rounding
