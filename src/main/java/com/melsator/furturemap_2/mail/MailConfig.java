package com.melsator.furturemap_2.mail;

import java.util.Properties;

/**
 * Holds the SMTP settings and message fields for one send. Only host, port and auth feed the
 * session properties; Mailer reads the other fields directly.
 */
public class MailConfig
{
	private String host;
	private String port;
	private boolean auth=true;

	private String from;
	private String to;
	private String username;
	private String password;
	private String subject;
	private String content;

	/**
	 * Host and port must be set first, because Properties rejects null values with a
	 * NullPointerException. The SSL socket factory on the same port means TLS starts at connect,
	 * so the port must accept implicit TLS; the setting furturemap.smtp.ssl=false (a system
	 * property) leaves it out for a plain SMTP server.
	 */
	public Properties toProperties()
	{
		Properties properties=new Properties();
		properties.put("mail.smtp.host",host);
		properties.put("mail.smtp.port",port);
		properties.put("mail.smtp.auth",auth?"true":"false");

		properties.setProperty("mail.transport.protocol", "smtp");
		if(Boolean.parseBoolean(System.getProperty("furturemap.smtp.ssl", "true")))
		{
			properties.setProperty("mail.smtp.socketFactory.class", "javax.net.ssl.SSLSocketFactory");
			properties.setProperty("mail.smtp.socketFactory.port", port);
		}

		return properties;
	}

	public void setHost(String host)
	{
		this.host=host;
	}

	public void setPort(String port)
	{
		this.port=port;
	}

	public void setAuth(boolean auth)
	{
		this.auth=auth;
	}

	public String getFrom()
	{
		return from;
	}

	public void setFrom(String from)
	{
		this.from=from;
	}

	public String getPassword()
	{
		return password;
	}

	public void setPassword(String password)
	{
		this.password=password;
	}

	public String getTo()
	{
		return to;
	}

	public void setTo(String to)
	{
		this.to=to;
	}

	public String getUsername()
	{
		return username;
	}

	public void setUsername(String username)
	{
		this.username=username;
	}

	public String getSubject()
	{
		return subject;
	}

	public void setSubject(String subject)
	{
		this.subject=subject;
	}

	public String getContent()
	{
		return content;
	}

	public void setContent(String content)
	{
		this.content=content;
	}
}
