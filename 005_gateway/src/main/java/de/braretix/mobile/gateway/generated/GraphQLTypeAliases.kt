package de.braretix.mobile.gateway.generated
