package com.zallador.a3pos.cashdesk.parkeddocuments
