package com.zallador.a3pos.db

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

/**
 * A cashier downloaded from the portal (users/v2.0/getcashiers: name, id = personal number,
 * pwd). Login looks rows up by personalNumber or password.
 */
@DatabaseTable(tableName = "users")
class User() {

    @DatabaseField(generatedId = true)
    var id: Long = 0

    @DatabaseField
    var name: String = ""

    @DatabaseField
    var personalNumber: String = ""

    @DatabaseField
    var password: String = ""

    constructor(name: String, personalNumber: String, password: String) : this() {
        this.name = name
        this.personalNumber = personalNumber
        this.password = password
    }
}
