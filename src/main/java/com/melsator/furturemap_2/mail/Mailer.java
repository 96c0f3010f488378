/*
 * Sends one email with a text body and a single file attachment through JavaMail, using the host,
 * port, credentials and addresses held in a MailConfig. send builds the message, passes it to
 * Transport.send on the calling thread, and reports the outcome both as its return value and
 * through the optional MailListener. A message that fails to build counts as a failure, and no
 * network attempt is made.
 */
package com.melsator.furturemap_2.mail;

import android.util.Log;

import com.melsator.furturemap_2.util.LogUtils;

import java.io.File;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.internet.MimeUtility;

public class Mailer
{
	private MailListener listener;

	public boolean send(MailConfig config,File attachment)
	{
		Message mailMessage=buildMessage(config,attachment);
		// A null message means buildMessage has already logged the cause, so only the listener is
		// told.
		if(mailMessage==null)
		{
			if(listener!=null)
				listener.onFailure();
			return false;
		}
		try
		{
			// This blocks until the SMTP exchange finishes, so on Android it must not run on the
			// main thread.
			Transport.send(mailMessage);
			if(listener!=null)
			{
				listener.onSuccess();
				// The debug log sits inside the null check, so it is skipped when no listener is
				// set.
				LogUtils.debug("emails","成功过过过");
			}

			return true;
		}
		catch(MessagingException e)
		{
			e.printStackTrace();
			if(listener!=null)
				listener.onFailure();
			return false;
		}
	}

	/**
	 * Builds a multipart/mixed message. Any exception is logged and swallowed, and the result is
	 * then null.
	 */
	private Message buildMessage(final MailConfig config, File attachment)
	{
		Properties properties=config.toProperties();
		Session session;
		// 根据session创建一个邮件消息
		Message mailMessage=null;
		try
		{
			// The authenticator reads the username and password from config only when the session
			// needs them, which happens when mail.smtp.auth from toProperties is true.
			session=Session.getInstance(properties,new Authenticator()
			{
				@Override
				protected PasswordAuthentication getPasswordAuthentication()
				{
					// 用户名、密码
					String userName = config.getUsername();
					String password = config.getPassword();
					return new PasswordAuthentication(userName, password);
				}
			});
			//如果要发送带附件的邮件就要用 MimeMessage
			 mailMessage=new MimeMessage(session);

			// 设置发件人的账户
			mailMessage.setFrom(new InternetAddress(config.getFrom()));
			// 设置收件人,并设置其接收类型为TO
			InternetAddress toAddress = new InternetAddress(config.getTo());
			mailMessage.setRecipient(Message.RecipientType.TO, toAddress);
			// 设置标题
			mailMessage.setSubject(config.getSubject());
			// 设置邮件正文
			MimeBodyPart text = new MimeBodyPart();
			// The body is plain text in UTF-8, so its line breaks show as written.
			text.setContent(config.getContent(), "text/plain;charset=UTF-8");
			MimeMultipart mimeMultipart = new MimeMultipart();
			mimeMultipart.addBodyPart(text);
			//添加附件
			MimeBodyPart attach = new MimeBodyPart();
			// The attachment name comes from the file. encodeText encodes non-ASCII names as a
			// header word so they survive transport.
			DataHandler dh = new DataHandler(new FileDataSource(attachment));
			attach.setDataHandler(dh);
			attach.setFileName(MimeUtility.encodeText(dh.getName()));
			mimeMultipart.addBodyPart(attach);
			mimeMultipart.setSubType("mixed");
			mailMessage.setContent(mimeMultipart);
			// saveChanges fills in the MIME headers that match the content before sending.
			mailMessage.saveChanges();
		}
		catch(Exception e)
		{
			Log.e("TAG","创建带附件的邮件失败");
			e.printStackTrace();
			mailMessage=null;
		}
		return mailMessage;
	}
	public void setListener(MailListener listener)
	{
		this.listener=listener;
	}

	public interface MailListener
	{
		void onSuccess();

		void onFailure();
	}

}
