/*
 * Wraps the OpenAI Kotlin client for chat completions on Android. Each call builds a client from
 * the given key, fetches the model list and uses CHATGPT35 when the requested id is not in it.
 * chatGptFlow returns the raw chunk stream. chatGpt collects that stream, passes each text delta
 * to a callback and returns the history extended by the user message and the assembled answer.
 * When an answer stops for length, chatGpt calls itself again with the partial answer kept in the
 * history.
 */
package com.alletia.tools.openai

import android.util.Log
import com.aallam.openai.api.chat.ChatCompletionChunk
import com.aallam.openai.api.chat.ChatCompletionRequest
import com.aallam.openai.api.chat.ChatMessage
import com.aallam.openai.api.core.FinishReason
import com.aallam.openai.api.core.Role
import com.aallam.openai.api.model.ModelId
import com.aallam.openai.client.OpenAI
import com.alletia.skotlinextensions.elog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

const val CHATGPT4 = "gpt-4"
const val CHATGPT35 = "gpt-3.5-turbo"
/**
 * Logs the id of every model the token can list, under the OpenAI tag.
 */
suspend fun listModels(token: String) {
	OpenAI(token).models().forEach { model ->
		Log.d("OpenAI", "Model: ${model.id}")
	}
}

suspend fun chatGptFlow(
	message: String
	, apiKey: String = ""
	, modelId: String = CHATGPT35
	, history: List<ChatMessage> = listOf()
): Flow<ChatCompletionChunk> = withContext(Dispatchers.IO) {
	val openAI = OpenAI(apiKey)
	val models = openAI.models()
	// The model list only serves to check that modelId exists; an unknown id falls back to
	// CHATGPT35.
	val model = models.find { it.id.id == modelId }
	
	openAI.chatCompletions(ChatCompletionRequest(
		model = model?.id ?: ModelId(CHATGPT35)
		, messages = history + ChatMessage(
			role = Role.User, content = message
		)
	))
}

suspend fun chatGpt(
	message: String
	, apiKey: String = ""
	, modelId: String = CHATGPT35
	, history: List<ChatMessage> = listOf()
	, onChunkReceived: (String) -> Unit = {}
	, onComplete: (String) -> Unit = {}
): List<ChatMessage> {
	val openAI = OpenAI(apiKey)
	val models = openAI.models()
	val model = models.find { it.id.id == modelId }
	val builder = StringBuilder()
	// Stays empty unless a chunk carries a Stop, FunctionCall or Length finish reason, so a stream
	// that ends without one returns an empty list.
	var result: List<ChatMessage> = listOf()
	try {
		openAI.chatCompletions(ChatCompletionRequest(
			model = model?.id ?: ModelId(CHATGPT35)
			, messages = history + ChatMessage(role = Role.User, content = message)
		)).collect(object: FlowCollector<ChatCompletionChunk> {
			override suspend fun emit(value: ChatCompletionChunk) {
				// Only the first choice is read, and chunks without text content add nothing to
				// the builder.
				value.choices.firstOrNull()?.delta?.content?.let {
					builder.append(it)
					onChunkReceived(it)
				}
				when (val reason = value.choices.firstOrNull()?.finishReason) {
					FinishReason.Stop -> {
						Log.w("ChatGPT", "STOP")
						onComplete(builder.toString())
						result = history +
								ChatMessage(
									role = Role.User
									, content = message
								) +
								ChatMessage(
									role = Role.Assistant
									, content = builder.toString()
								)
					}

					FinishReason.FunctionCall -> {
						Log.w("ChatGPT", "FILTER")
						onComplete(builder.toString())
						result = history +
								ChatMessage(
									role = Role.User
									, content = message
								) +
								ChatMessage(
									role = Role.Assistant
									, content = builder.toString()
								)
					}

					// Answer was cut off: ask the model to continue with the partial answer in the history
					FinishReason.Length -> {
						Log.w("ChatGPT", "LENGTH")
						// The nested call's result already contains this turn, so the partial and
						// continued answers become separate assistant messages. This level skips
						// onComplete and leaves it to the nested call.
						result = chatGpt(
							message = "continúa"
							, apiKey = apiKey
							, modelId = modelId
							, history = history +
									ChatMessage(role = Role.User, content = message) +
									ChatMessage(role = Role.Assistant, content = builder.toString())
							, onChunkReceived = onChunkReceived
							, onComplete = onComplete
						)
					}
					else -> {}
				}

			}
		})
		return result
	} catch (exception: Exception) {
		// On failure, whatever text arrived so far is passed to onComplete and returned as the
		// assistant reply.
		exception.elog("OpenAIApi")
		onComplete(builder.toString())
		return history +
				ChatMessage(
					role = Role.User
					, content = message
				) +
				ChatMessage(
					role = Role.Assistant
					, content = builder.toString()
				)
	}
}
