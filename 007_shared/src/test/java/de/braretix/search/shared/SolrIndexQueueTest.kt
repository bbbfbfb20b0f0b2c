/*
 * Checks that SolrIndexQueue writes its instructions as JSON records to SolrIndexQueue.TOPIC. Each
 * record is sent through a KafkaCleaningProducer over a MockProducer. consume() replays the
 * producer's history into a MockConsumer, and the tests compare the keys and the decoded
 * instructions. Per-item updates are keyed by canonical id in list order. A reindex sends one
 * record per type, with no key and no id.
 */
package de.braretix.search.shared

import de.braretix.kafka.client.KafkaCleaningProducer
import de.braretix.search.shared.kafka.SharedSearchObjectMapper
import de.braretix.search.shared.model.SearchType
import de.braretix.search.shared.model.SearchableId
import de.braretix.search.shared.model.SolrIndexInstruction
import de.braretix.search.shared.model.SolrIndexType
import de.braretix.search.shared.model.TenantId
import org.apache.kafka.clients.consumer.ConsumerRecord
import org.apache.kafka.clients.consumer.MockConsumer
import org.apache.kafka.clients.producer.MockProducer
import org.apache.kafka.common.TopicPartition
import org.apache.kafka.common.serialization.StringSerializer
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test
import java.time.Duration

class SolrIndexQueueTest {

    /**
     * JUnit gives each test a new instance, so history() holds only that test's sends.
     */
    private val producer = MockProducer(true, null, StringSerializer(), StringSerializer())
    private val queue = SolrIndexQueue(KafkaCleaningProducer(producer))

    @Test
    fun `queued instructions are read back by a consumer of the topic`() {
        // Two ids give two METADATA records, one per id, in list order.
        queue.queueMetadataAtomicUpdate(listOf(SearchableId.fromCanonicalId("a"), SearchableId.fromCanonicalId("b")), SearchType.WIKI_ARTICLE)

        val read = consume()

        assertEquals(listOf("a", "b"), read.map { it.key() })
        // tenantId is left out here, so the comparison also checks that the decoded tenant is
        // null.
        assertEquals(
            SolrIndexInstruction(SearchableId.fromCanonicalId("b"), SearchType.WIKI_ARTICLE, SolrIndexType.METADATA),
            SharedSearchObjectMapper.readValue(read[1].value(), SolrIndexInstruction::class.java)
        )
    }

    @Test
    fun `reindex queues one instruction per type without id or key`() {
        queue.reindex(setOf(SearchType.PROFILE, SearchType.USER_GROUP), TenantId.fromCanonicalId("t1"))

        val read = consume().map { it.key() to SharedSearchObjectMapper.readValue(it.value(), SolrIndexInstruction::class.java) }

        assertEquals(2, read.size)
        read.forEach { (key, instruction) ->
            assertNull(key)
            assertNull(instruction.id)
            assertEquals(SolrIndexType.REINDEX, instruction.indexType)
            assertEquals(TenantId.fromCanonicalId("t1"), instruction.tenantId)
        }
        assertEquals(setOf(SearchType.PROFILE, SearchType.USER_GROUP), read.map { it.second.type }.toSet())
    }

    /** Hands what the producer sent to a consumer subscribed to the queue's topic and polls it. */
    private fun consume(): List<ConsumerRecord<String, String>> {
        // Every record is placed in partition 0 at offsets 0, 1, … in send order, so the poll
        // returns them in the order they were sent.
        val partition = TopicPartition(SolrIndexQueue.TOPIC, 0)
        val consumer = MockConsumer<String, String>("earliest")
        consumer.assign(listOf(partition))
        // With the "earliest" reset policy and no committed offset, MockConsumer needs a beginning
        // offset to start the assigned partition from.
        consumer.updateBeginningOffsets(mapOf(partition to 0L))
        producer.history().forEachIndexed { offset, record ->
            assertEquals(SolrIndexQueue.TOPIC, record.topic())
            consumer.addRecord(ConsumerRecord(record.topic(), 0, offset.toLong(), record.key(), record.value()))
        }
        // The records were added before the poll, so a zero timeout is enough to return them.
        return consumer.poll(Duration.ZERO).records(partition)
    }
}
