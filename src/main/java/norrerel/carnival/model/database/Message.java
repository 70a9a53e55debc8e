/*
 * Holds one chat message, stored as a row of the messages table and also passed between Android
 * components as a Parcelable. Only the eight annotated fields are columns. imageFile, fromUser and
 * toUser live in memory and travel through parcels but are not saved by the resolvers, so messages
 * read back from the database carry only the user ids. newInstance turns a MessageEntity into a
 * Message and derives a thread id from the current user. Builder, itself parcelable, assembles
 * instances field by field.
 */
package norrerel.carnival.model.database;

import android.os.Parcel;
import android.os.Parcelable;

import com.pushtorefresh.storio2.sqlite.annotations.StorIOSQLiteColumn;
import com.pushtorefresh.storio2.sqlite.annotations.StorIOSQLiteType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.threeten.bp.ZonedDateTime;

import norrerel.carnival.cruiselinesdk.model.data.MessageEntity;
import norrerel.carnival.utils.ThreeTenUtils;

@StorIOSQLiteType(table = "messages", generateTableClass = false)
public class Message implements Parcelable {

	public static final Creator<Message> CREATOR = new Creator<Message>() {
		@Override
		public Message createFromParcel(Parcel in) {
			return new Message(in);
		}

		@Override
		public Message[] newArray(int size) {
			return new Message[size];
		}
	};
	@StorIOSQLiteColumn(name = "id", key = true)
	long id;
	/**
	 * Id of the other participant, as computed in newInstance; both directions of a conversation
	 * share this value.
	 */
	@StorIOSQLiteColumn(name = "thread_id")
	long messageThreadId;
	/**
	 * Creation time as whole seconds since the Unix epoch.
	 */
	@StorIOSQLiteColumn(name = "created_date")
	long createdSeconds;
	@StorIOSQLiteColumn(name = "text")
	String text;
	@StorIOSQLiteColumn(name = "image_url")
	String imageUrl;
	@StorIOSQLiteColumn(name = "read")
	boolean read;
	@StorIOSQLiteColumn(name = "from_user_id")
	long fromUserId;
	@StorIOSQLiteColumn(name = "to_user_id")
	long toUserId;
	/**
	 * Not a column: set only through the builder or setImageFile, and kept across parcels.
	 */
	private File imageFile;
	private User fromUser;
	private User toUser;

	Message() {
		// For StorIOSQLite
	}

	/**
	 * Uses setId and the user setters for some fields; these only assign, so the result matches
	 * copying the builder's values directly. Fields never set on the builder are 0, false or null.
	 */
	private Message(Builder builder) {
		setId(builder.id);
		messageThreadId = builder.messageThreadId;
		createdSeconds = builder.createdSeconds;
		text = builder.text;
		imageUrl = builder.imageUrl;
		read = builder.read;
		fromUserId = builder.fromUserId;
		toUserId = builder.toUserId;
		imageFile = builder.imageFile;
		setFromUser(builder.fromUser);
		setToUser(builder.toUser);
	}

	/**
	 * Must read in the same order writeToParcel writes; the boolean travels as one byte, with any
	 * nonzero value read as true.
	 */
	protected Message(Parcel in) {
		id = in.readLong();
		messageThreadId = in.readLong();
		createdSeconds = in.readLong();
		text = in.readString();
		imageUrl = in.readString();
		read = in.readByte() != 0;
		fromUserId = in.readLong();
		toUserId = in.readLong();
		imageFile = (File) in.readSerializable();
		fromUser = in.readParcelable(User.class.getClassLoader());
		toUser = in.readParcelable(User.class.getClassLoader());
	}

	/**
	 * Takes the read flag from the caller rather than from the entity; otherwise the mapping is
	 * the same as newInstance(MessageEntity).
	 */
	public static Message newInstance(MessageEntity messageEntity, boolean isRead) {
		// createdSeconds keeps only the whole seconds of this time; any fraction of a second is
		// dropped.
		ZonedDateTime createdDate = ThreeTenUtils.getZonedDateTime(messageEntity.getCreatedDate());
		User fromUser = User.newInstance(messageEntity.getFrom());
		User toUser = User.newInstance(messageEntity.getTo());
		// Picks the other participant: if the current user sent the message, the thread is keyed
		// by the recipient, otherwise by the sender. With current user 7, a message from 7 to 42
		// and one from 42 to 7 both get thread id 42.
		long messageThreadId = fromUser.getId() == User.CurrentUser.getUserId() ? toUser.getId() : fromUser.getId();
		return new Builder()
				.id(messageEntity.getId())
				.messageThreadId(messageThreadId)
				.createdSeconds(createdDate.toEpochSecond())
				.text(messageEntity.getText())
				.imageUrl(messageEntity.getImageUrl())
				.read(isRead)
				.fromUser(fromUser)
				.fromUserId(fromUser.getId())
				.toUser(toUser)
				.toUserId(toUser.getId())
				.build();
	}

	/**
	 * Same mapping as the two-argument overload, but the read flag comes from the entity itself.
	 */
	public static Message newInstance(MessageEntity messageEntity) {
		ZonedDateTime createdDate = ThreeTenUtils.getZonedDateTime(messageEntity.getCreatedDate());
		User fromUser = User.newInstance(messageEntity.getFrom());
		User toUser = User.newInstance(messageEntity.getTo());
		long messageThreadId = fromUser.getId() == User.CurrentUser.getUserId() ? toUser.getId() : fromUser.getId();
		return new Builder()
				.id(messageEntity.getId())
				.messageThreadId(messageThreadId)
				.createdSeconds(createdDate.toEpochSecond())
				.text(messageEntity.getText())
				.imageUrl(messageEntity.getImageUrl())
				.read(messageEntity.isRead())
				.fromUser(fromUser)
				.fromUserId(fromUser.getId())
				.toUser(toUser)
				.toUserId(toUser.getId())
				.build();
	}

	/**
	 * Converts each entity in order, applying the same caller-supplied read flag to every message.
	 */
	public static ArrayList<Message> newMessages(List<MessageEntity> messageEntities, boolean isRead) {
		ArrayList<Message> messages = new ArrayList<>(messageEntities.size());
		for (MessageEntity messageEntity : messageEntities) {
			messages.add(newInstance(messageEntity, isRead));
		}
		return messages;
	}

	/**
	 * Same as the other overload, but each message keeps the read flag from its own entity.
	 */
	public static ArrayList<Message> newMessages(List<MessageEntity> messageEntities) {
		ArrayList<Message> messages = new ArrayList<>(messageEntities.size());
		for (MessageEntity messageEntity : messageEntities) {
			messages.add(newInstance(messageEntity));
		}
		return messages;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getCreatedSeconds() {
		return createdSeconds;
	}

	public String getText() {
		return text;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public boolean isRead() {
		return read;
	}

	public User getFromUser() {
		return fromUser;
	}

	public void setFromUser(User fromUser) {
		this.fromUser = fromUser;
	}

	public User getToUser() {
		return toUser;
	}

	public void setToUser(User toUser) {
		this.toUser = toUser;
	}

	public long getMessageThreadId() {
		return messageThreadId;
	}

	public long getFromUserId() {
		return fromUserId;
	}

	public long getToUserId() {
		return toUserId;
	}

	public File getImageFile() {
		return imageFile;
	}

	public void setImageFile(File imageFile) {
		this.imageFile = imageFile;
	}

	/**
	 * Compares against the stored sender id rather than fromUser, so it also works for messages
	 * loaded from the database, where fromUser is null.
	 */
	public boolean isFromCurrentUser() {
		return User.CurrentUser.getUserId() == getFromUserId();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This order defines the parcel layout shared with the Parcel constructor and with
		// Builder's parcel code; all three must change together.
		dest.writeLong(id);
		dest.writeLong(messageThreadId);
		dest.writeLong(createdSeconds);
		dest.writeString(text);
		dest.writeString(imageUrl);
		dest.writeByte((byte) (read ? 1 : 0));
		dest.writeLong(fromUserId);
		dest.writeLong(toUserId);
		dest.writeSerializable(imageFile);
		dest.writeParcelable(fromUser, flags);
		dest.writeParcelable(toUser, flags);
	}

	/**
	 * Also compares the in-memory fields, so a message read from the database, with null users and
	 * file, is not equal to the same message built from an entity with its users set.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}

		Message message = (Message) o;

		if (id != message.id) {
			return false;
		}
		if (messageThreadId != message.messageThreadId) {
			return false;
		}
		if (createdSeconds != message.createdSeconds) {
			return false;
		}
		if (read != message.read) {
			return false;
		}
		if (fromUserId != message.fromUserId) {
			return false;
		}
		if (toUserId != message.toUserId) {
			return false;
		}
		if (!Objects.equals(text, message.text)) {
			return false;
		}
		if (!Objects.equals(imageUrl, message.imageUrl)) {
			return false;
		}
		if (!Objects.equals(imageFile, message.imageFile)) {
			return false;
		}
		if (!Objects.equals(fromUser, message.fromUser)) {
			return false;
		}
		return Objects.equals(toUser, message.toUser);
	}

	@Override
	public int hashCode() {
		// Folds each long into an int by XOR-ing its high and low halves, the same mix
		// Long.hashCode uses. It then combines all eleven fields that equals checks, using the
		// factor 31.
		int result = (int) (id ^ (id >>> 32));
		result = 31 * result + (int) (messageThreadId ^ (messageThreadId >>> 32));
		result = 31 * result + (int) (createdSeconds ^ (createdSeconds >>> 32));
		result = 31 * result + (text != null ? text.hashCode() : 0);
		result = 31 * result + (imageUrl != null ? imageUrl.hashCode() : 0);
		result = 31 * result + (read ? 1 : 0);
		result = 31 * result + (int) (fromUserId ^ (fromUserId >>> 32));
		result = 31 * result + (int) (toUserId ^ (toUserId >>> 32));
		result = 31 * result + (imageFile != null ? imageFile.hashCode() : 0);
		result = 31 * result + (fromUser != null ? fromUser.hashCode() : 0);
		result = 31 * result + (toUser != null ? toUser.hashCode() : 0);
		return result;
	}

	/**
	 * Collects values before building. It is also Parcelable, with the same field layout as
	 * Message, so a partly filled builder can be written into a parcel and restored.
	 */
	public static final class Builder implements Parcelable {
		public static final Creator<Builder> CREATOR = new Creator<Builder>() {
			@Override
			public Builder createFromParcel(Parcel in) {
				return new Builder(in);
			}

			@Override
			public Builder[] newArray(int size) {
				return new Builder[size];
			}
		};
		private long id;
		private long messageThreadId;
		private long createdSeconds;
		private String text;
		private String imageUrl;
		private boolean read;
		private long fromUserId;
		private long toUserId;
		private File imageFile;
		private User fromUser;
		private User toUser;

		public Builder() {
		}

		/**
		 * Reads in the order this builder's writeToParcel writes.
		 */
		@SuppressWarnings("ConstantConditions")
		private Builder(Parcel in) {
			id = in.readLong();
			messageThreadId = in.readLong();
			createdSeconds = in.readLong();
			text = in.readString();
			imageUrl = in.readString();
			read = in.readByte() != 0;
			fromUserId = in.readLong();
			toUserId = in.readLong();
			imageFile = (File) in.readSerializable();
			fromUser = in.readParcelable(User.class.getClassLoader());
			toUser = in.readParcelable(User.class.getClassLoader());
		}

		public Builder id(long id) {
			this.id = id;
			return this;
		}

		public Builder messageThreadId(long messageThreadId) {
			this.messageThreadId = messageThreadId;
			return this;
		}

		public Builder createdSeconds(long createdSeconds) {
			this.createdSeconds = createdSeconds;
			return this;
		}

		public Builder text(String text) {
			this.text = text;
			return this;
		}

		public Builder imageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
			return this;
		}

		public Builder read(boolean isRead) {
			this.read = isRead;
			return this;
		}

		public Builder fromUserId(long fromUserId) {
			this.fromUserId = fromUserId;
			return this;
		}

		public Builder toUserId(long toUserId) {
			this.toUserId = toUserId;
			return this;
		}

		public Builder imageFile(File imageFile) {
			this.imageFile = imageFile;
			return this;
		}

		public Builder fromUser(User fromUser) {
			this.fromUser = fromUser;
			return this;
		}

		public Builder toUser(User toUser) {
			this.toUser = toUser;
			return this;
		}

		public Message build() {
			return new Message(this);
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeLong(id);
			dest.writeLong(messageThreadId);
			dest.writeLong(createdSeconds);
			dest.writeString(text);
			dest.writeString(imageUrl);
			dest.writeByte((byte) (read ? 1 : 0));
			dest.writeLong(fromUserId);
			dest.writeLong(toUserId);
			dest.writeSerializable(imageFile);
			dest.writeParcelable(fromUser, flags);
			dest.writeParcelable(toUser, flags);
		}
	}
}
