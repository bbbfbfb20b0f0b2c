/*
 * Turns search ids and types into index instructions and publishes each one as a JSON string to
 * one Kafka topic. Full, metadata and content requests create one instruction per id. A reindex
 * request creates one instruction per search type, with no id and an optional tenant.
 */
package de.braretix.search.shared

import de.braretix.kafka.client.KafkaCleaningProducer
import de.braretix.search.shared.kafka.SharedSearchObjectMapper
import de.braretix.search.shared.model.SearchType
import de.braretix.search.shared.model.SearchableId
import de.braretix.search.shared.model.SolrIndexInstruction
import de.braretix.search.shared.model.SolrIndexType
import de.braretix.search.shared.model.TenantId
import org.apache.kafka.clients.producer.ProducerRecord

class SolrIndexQueue(
    private val kafkaProducer: KafkaCleaningProducer<String, String>,
) {

    fun reindex(types: Set<SearchType>, tenantId: TenantId? = null) {
        // Each type gets its own REINDEX record with a null id. A null tenantId is passed through
        // unchanged.
        types.forEach { type -> queueInstruction(SolrIndexInstruction(id = null, type = type, indexType = SolrIndexType.REINDEX, tenantId = tenantId)) }
    }

    fun queueFullIndex(ids: List<SearchableId>, searchType: SearchType) {
        queueIndexType(ids, searchType, SolrIndexType.FULL)
    }

    fun queueMetadataAtomicUpdate(ids: List<SearchableId>, searchType: SearchType) {
        queueIndexType(ids, searchType, SolrIndexType.METADATA)
    }

    fun queueContentAtomicUpdate(ids: List<SearchableId>, searchType: SearchType) {
        queueIndexType(ids, searchType, SolrIndexType.CONTENT)
    }

    private fun queueIndexType(
        ids: List<SearchableId>,
        searchType: SearchType,
        type: SolrIndexType
    ) {
        // An empty id list sends nothing.
        ids.map { id -> SolrIndexInstruction(id = id, type = searchType, indexType = type) }
            .forEach { instruction -> queueInstruction(instruction) }
    }

    private fun queueInstruction(instruction: SolrIndexInstruction) {
        // The record key is the id's canonical form, so records for the same id share a Kafka
        // partition and keep their order. Reindex records have a null key.
        kafkaProducer.send(
            ProducerRecord(
                TOPIC, instruction.id?.toCanonicalId(),
                SharedSearchObjectMapper.writeValueAsString(instruction)
            )
        )
    }

    companion object {
        const val TOPIC = "just.search-service.solr.index.queue"
    }
}
